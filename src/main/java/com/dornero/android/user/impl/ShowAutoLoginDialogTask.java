package com.dornero.android.user.impl;

import android.app.Activity;

import com.dornero.android.user.uidispose.AutoLoginDialog;

/**
 * Shows an AutoLoginDialog built with the given autoLogin flag; any exception from show() is
 * ignored.
 */
final class ShowAutoLoginDialogTask implements Runnable {
    final Activity activity;
    final boolean autoLogin;
    final UserPlugin plugin;

    ShowAutoLoginDialogTask(UserPlugin userplugin, Activity activity, boolean autoLogin) {
        this.plugin = userplugin;
        this.activity = activity;
        this.autoLogin = autoLogin;
    }

    @Override
    public final void run() {
        AutoLoginDialog autologindialog = new AutoLoginDialog(activity, autoLogin);
        try {
            autologindialog.show();
        } catch (Exception exception) {
        }
    }
}
