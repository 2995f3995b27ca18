package com.dornero.android.user.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * The login dialog's handler on the looper given (the main one).
 */
final class MainThreadHandler extends Handler {
    final LoginDialogAction action;

    MainThreadHandler(LoginDialogAction loginDialogAction, Looper looper) {
        super(looper);
        this.action = loginDialogAction;
    }
}
