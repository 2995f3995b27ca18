/*
 * Final step of registration, after RegisterCallback has saved the new token and fetched the
 * account. It records tracking for the account and tells the caller's LoginCallback RESULT_OK with
 * an empty message, or RESULT_ERROR with the error text.
 */
package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;
import com.dornero.android.user.bean.Account;

final class RegisterAccountCallback implements UserPlugin.AccountListener {
    final RegisterCallback registerCallback;

    RegisterAccountCallback(RegisterCallback registercallback) {
        this.registerCallback = registercallback;
    }

    @Override
    public final void onSuccess(Account account) {
        // setTrackEvent gets true here, whereas VerifyCredentialsCallback passes false.
        registerCallback.plugin.setTrackEvent(account, true);
        if(registerCallback.params.callback != null) {
            registerCallback.params.callback.onResult(UserPlugin.LoginCallback.RESULT_OK, "");
        }
    }

    @Override
    public final void onFailure(ServerError servererror) {
        if(registerCallback.params.callback != null) {
            registerCallback.params.callback.onResult(UserPlugin.LoginCallback.RESULT_ERROR, servererror.toString());
        }
    }
}
