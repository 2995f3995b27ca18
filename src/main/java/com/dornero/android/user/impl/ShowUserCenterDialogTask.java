/*
 * Builds a UserCenterDialog for the activity and plugin and shows it; unlike the forum task, an
 * exception from show is not caught.
 */
package com.dornero.android.user.impl;

import android.app.Activity;

import com.dornero.android.user.ui.UserCenterDialog;

final class ShowUserCenterDialogTask implements Runnable {
    final Activity activity;
    final UserPlugin plugin;

    ShowUserCenterDialogTask(UserPlugin userplugin, Activity activity) {
        this.plugin = userplugin;
        this.activity = activity;
    }

    @Override
    public final void run() {
        UserCenterDialog userCenterDialog = new UserCenterDialog(activity, plugin);
        userCenterDialog.show();
    }
}
