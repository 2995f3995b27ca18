/*
 * Decides whether to ask the server for an update, and sends the request. With no network it
 * returns at once. When the "game_type" config is "1" it checks on every call; otherwise it checks
 * at most once per 24 hours, using the timestamp UpdateCheckCallback stores after a successful
 * response. The request carries the package name, game_version and channel id.
 */
package com.dornero.android.impl;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.utils.AppInfoUtils;
import com.dornero.android.impl.bean.UpdateInfo;

import java.util.HashMap;

public final class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    SkynetPlugin plugin;

    public UpdateChecker(SkynetPlugin plugin) {
        this.plugin = plugin;
    }

    public final void checkForUpdate(UpdateCheckListener listener) {
        if (!AppInfoUtils.isNetworkAvailable(this.plugin.getApplicationContext())) {
            if (SkynetConfig.DEBUG_VERSION) {
                Log.d(TAG, "network no available, checking is aborted");
            }
            // Both early returns skip the listener entirely, so the caller gets no callback at
            // all.
            return;
        }

        boolean result = false;

        long lastCheckUpdateTime = this.plugin.getApplicationContext()
                .getSharedPreferences("skynet", 0)
                .getLong("last_check_update_time", -1L);
        long timeDiff = System.currentTimeMillis() - lastCheckUpdateTime;

        // The value is trimmed, so " 1 " also forces a check.
        if (SkynetCache.get().getConfig("game_type").trim().equals("1")) {
            result = true;
        } else if ((lastCheckUpdateTime == -1L) || (timeDiff >= 86400000L)) {
            result = true;
        }

        if (!result) {
            if (SkynetConfig.DEBUG_VERSION) {
                Log.d(TAG, "update checked in less than a day");
            }

            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("game_uri", plugin.getApplicationContext().getPackageName());
        params.put("internal_version", SkynetCache.get().getConfig("game_version"));
        params.put("channel_id", SkynetCache.get().getChannelId());
        HttpRequest.request("GET",
                "version/checkupdate",
                params,
                256,
                UpdateInfo.class,
                new UpdateCheckCallback(this, listener));
    }

    /**
     * Receives the parsed UpdateInfo, or the ServerError, from UpdateCheckCallback.
     */
    interface UpdateCheckListener {
        void onSuccess(UpdateInfo info);

        void onFailure(ServerError exception);
    }
}
