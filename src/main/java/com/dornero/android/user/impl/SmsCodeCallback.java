package com.dornero.android.user.impl;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

/**
 * Answer to a phone register code request (status 6 first request, 8 resend): the screen's
 * AccountCallback hears whether the code was sent; a failure also shows the error.
 */
final class SmsCodeCallback implements ResponseCallback {
    final LoginDialogAction action;
    final int phoneStatus;

    SmsCodeCallback(LoginDialogAction loginDialogAction, int status) {
        this.action = loginDialogAction;
        this.phoneStatus = status;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (action.callback != null) {
            action.callback.onSuccess();
        }
    }

    @Override
    public final void onFailure(ServerError servererror) {
        action.plugin.makeToast(servererror.toString());
        if (action.callback != null) {
            action.callback.onFailure();
        }
    }
}
