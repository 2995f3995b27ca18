/*
 * Handles the outcome of an account credentials check. A failure falls back to a guest login
 * through ledouGuestLogin. A success logs the player id in debug builds and records tracking with
 * setTrackEvent and false.
 */
package com.dornero.android.user.impl;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.dornero.android.user.bean.Account;

final class VerifyCredentialsCallback implements UserPlugin.AccountListener {
    final UserPlugin plugin;

    VerifyCredentialsCallback(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onFailure(ServerError servererror) {
        plugin.ledouGuestLogin();
    }

    @Override
    public final void onSuccess(Account account) {
        String s = (new StringBuilder("account.player.id=")).append(account.player.id).toString();
        if (SkynetConfig.DEBUG_VERSION && s != null) {
            Log.d("UserPlugin", s.toString());
        }

        plugin.setTrackEvent(account, false);
    }
}
