/*
 * Continues a credential check after the retry policy's token refresh. The new token pair is
 * saved, and the account fetch is started again with the original task's callback and isInit and
 * false as its last argument. A refresh failure goes to that callback's onFailure, if it exists.
 */
package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.TokenRefreshTask;

final class TokenRefreshCallback implements TokenRefreshTask.TokenRefreshListener {
    final VerifyCredentialsRetryPolicy retryPolicy;

    TokenRefreshCallback(VerifyCredentialsRetryPolicy verifycredentialsretrypolicy) {
        this.retryPolicy = verifycredentialsretrypolicy;
    }

    @Override
    public final void onSuccess(String token, String secret) {
        retryPolicy.task.plugin.saveToken(token, secret);
        retryPolicy.task.plugin.getAccountInfo(retryPolicy.task.callback, retryPolicy.task.isInit, false);
    }

    @Override
    public final void onFailure(ServerError servererror) {
        if(retryPolicy.task.callback != null) {
            retryPolicy.task.callback.onFailure(servererror);
        }
    }
}
