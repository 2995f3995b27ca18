package com.dornero.android.user.impl;

import android.app.Activity;

import com.dornero.android.user.uidispose.AutoLoginDialog;

/**
 * Shows an AutoLoginDialog built with the given cancelable flag; any exception from show() is
 * ignored.
 */
final class ShowUiDisposeDialogTask implements Runnable {
    final Activity activity;
    final boolean cancelable;
    final UserPlugin plugin;

    ShowUiDisposeDialogTask(UserPlugin userplugin, Activity activity2, boolean flag) {
        this.plugin = userplugin;
        this.activity = activity2;
        this.cancelable = flag;
    }

    @Override
    public final void run() {
        AutoLoginDialog autologindialog = new AutoLoginDialog(activity, cancelable);
        try {
            autologindialog.show();
        } catch (Exception exception) {
        }
    }
}
