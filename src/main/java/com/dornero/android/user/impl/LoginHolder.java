package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.TokenRefreshTask;

/**
 * Takes the access token of a login request, stores it and fetches the account; the caller's
 * callback gets 1 or -1 with the error text through LoginResultCallback.
 */
final class LoginHolder implements TokenRefreshTask.TokenRefreshListener {
    final UserPlugin plugin;
    final UserPlugin.LoginCallback accountCallback;

    LoginHolder(UserPlugin userplugin, UserPlugin.LoginCallback callback) {
        this.plugin = userplugin;
        this.accountCallback = callback;
    }

    @Override
    public final void onSuccess(String token, String secret) {
        plugin.saveToken(token, secret);
        plugin.notifyLoginProcessStatus(true);
        plugin.getAccountInfo(new LoginResultCallback(this), true, false);
    }

    @Override
    public final void onFailure(ServerError servererror) {
        if (accountCallback != null) {
            accountCallback.onResult(UserPlugin.LoginCallback.RESULT_ERROR, servererror.toString());
        }
    }
}
