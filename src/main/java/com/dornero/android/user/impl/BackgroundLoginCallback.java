package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.TokenRefreshTask;

/**
 * A renewed token logs the stored account in; a failure goes to the plugin's accountListener,
 * which reports it and schedules the next attempt.
 */
final class BackgroundLoginCallback implements TokenRefreshTask.TokenRefreshListener {
    final UserPlugin plugin;

    BackgroundLoginCallback(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onSuccess(String token, String secret) {
        plugin.saveToken(token, secret);
        plugin.getAccountInfo(plugin.accountListener, true, false);
    }

    @Override
    public final void onFailure(ServerError servererror) {
        plugin.accountListener.onFailure(servererror);
    }
}
