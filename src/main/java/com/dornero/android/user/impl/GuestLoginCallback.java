package com.dornero.android.user.impl;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.TokenRefreshTask;
import com.s1.lib.plugin.PluginResult;
import com.dornero.android.user.helper.GuestAccountStore;

/**
 * Takes the token pair from a guest login, stores it under guestKey and as the active token, then
 * fetches the guest account.
 */
final class GuestLoginCallback implements TokenRefreshTask.TokenRefreshListener {
    final UserPlugin plugin;

    GuestLoginCallback(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onSuccess(String s, String s1) {
        String s2 = "onSuccess()->accessToken/tokenSecret received";
        if (SkynetConfig.DEBUG_VERSION && s2 != null) {
            Log.d("UserPlugin", s2.toString());
        }

        GuestAccountStore guestStore = GuestAccountStore.getInstance(plugin.getApplicationContext());
        UserPlugin userplugin = plugin;
        String s3 = userplugin.guestKey;
        String s4 = s;
        String s5 = s1;
        // Both stores are written before the account fetch starts.
        guestStore.saveGuestToken(s3, s4, s5);
        plugin.saveToken(s4, s5);
        UserPlugin userplugin1 = plugin;
        GuestAccountCallback guestAccountCallback = new GuestAccountCallback(this);
        userplugin1.getGuestAccountInfo(guestAccountCallback, true, false);
    }

    @Override
    public final void onFailure(ServerError servererror) {
        // The failure reaches resultHandler as Status.ERROR carrying err_detail. Without a handler
        // it is only logged in debug builds.
        String s = (new StringBuilder("onFail()->error:")).append(servererror).toString();
        if (SkynetConfig.DEBUG_VERSION && s != null) {
            Log.d("UserPlugin", s.toString());
        }

        if (plugin.resultHandler != null) {
            PluginResult pluginresult = new PluginResult(com.s1.lib.plugin.PluginResult.Status.ERROR, servererror.err_detail);
            plugin.resultHandler.onHandlePluginResult(pluginresult);
        }
    }
}
