/*
 * Handles the token-refresh result of a guest login. On success it saves the new token and secret
 * in the guest account store under the plugin's guestKey and through plugin.saveToken, then starts
 * the guest account fetch. On failure it reports an ERROR result carrying err_detail to the
 * plugin's resultHandler.
 */
package com.dornero.android.user.impl;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.TokenRefreshTask;
import com.s1.lib.plugin.PluginResult;
import com.dornero.android.user.helper.GuestAccountStore;

final class GuestLoginCallback implements TokenRefreshTask.TokenRefreshListener {
    final UserPlugin plugin;

    GuestLoginCallback(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onSuccess(String token, String secret) {
        String s2 = "onSuccess()->accessToken/tokenSecret received";
        if (SkynetConfig.DEBUG_VERSION && s2 != null) {
            Log.d("UserPlugin", s2.toString());
        }

        GuestAccountStore guestStore = GuestAccountStore.getInstance(plugin.getApplicationContext());
        // Both saves happen before the account fetch below is started.
        guestStore.saveGuestToken(plugin.guestKey, token, secret);
        plugin.saveToken(token, secret);
        // GuestAccountCallback is given this listener, through which it reaches the plugin.
        plugin.getGuestAccountInfo(new GuestAccountCallback(this), true, false);
    }

    @Override
    public final void onFailure(ServerError servererror) {
        String s = (new StringBuilder("onFail()->error:")).append(servererror).toString();
        if (SkynetConfig.DEBUG_VERSION && s != null) {
            Log.d("UserPlugin", s.toString());
        }

        // With no resultHandler the failure is only logged, in debug builds.
        if (plugin.resultHandler != null) {
            PluginResult pluginresult = new PluginResult(PluginResult.Status.ERROR, servererror.err_detail);
            plugin.resultHandler.onHandlePluginResult(pluginresult);
        }
    }
}
