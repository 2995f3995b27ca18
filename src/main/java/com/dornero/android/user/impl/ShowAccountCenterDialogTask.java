/*
 * Runnable that builds an AccountCenterDialog for the given activity and plugin and shows it;
 * Android dialogs must be created and shown on the UI thread.
 */
package com.dornero.android.user.impl;

import android.app.Activity;

import com.dornero.android.user.ui.AccountCenterDialog;

final class ShowAccountCenterDialogTask implements Runnable {
    final UserPlugin plugin;
    final Activity activity;

    ShowAccountCenterDialogTask(UserPlugin userplugin, Activity activity) {
        this.plugin = userplugin;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AccountCenterDialog accountCenterDialog = new AccountCenterDialog(activity, plugin);
        accountCenterDialog.show();
    }
}
