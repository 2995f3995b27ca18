/*
 * A Runnable that builds a SettingPhoneDialog for the stored activity and plugin and shows it each
 * time it runs.
 */
package com.dornero.android.user.impl;

import android.app.Activity;

import com.dornero.android.user.ui.SettingPhoneDialog;

/**
 * Shows a SettingPhoneDialog; an exception from show() reaches whoever calls run().
 */
final class ShowSettingPhoneDialogTask implements Runnable {
    final UserPlugin plugin;
    final Activity activity;

    ShowSettingPhoneDialogTask(UserPlugin userplugin, Activity activity) {
        this.plugin = userplugin;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new dialog is made on every run, so running the task twice shows two dialogs.
        SettingPhoneDialog settingphonedialog = new SettingPhoneDialog(activity, plugin);
        settingphonedialog.show();
    }
}
