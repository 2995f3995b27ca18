/*
 * Creates a ForumDialog with the static UserPlugin.INSTANCE, keeps it in plugin.forumDialog, and
 * shows it.
 */
package com.dornero.android.user.impl;

import android.app.Activity;

import com.dornero.android.user.ui.ForumDialog;

final class ShowForumDialogTask implements Runnable {
    final UserPlugin plugin;
    final Activity activity;

    ShowForumDialogTask(UserPlugin userplugin, Activity activity) {
        this.plugin = userplugin;
        this.activity = activity;
    }

    @Override
    public final void run() {
        plugin.forumDialog = new ForumDialog(activity, UserPlugin.INSTANCE);
        // Any exception from show is swallowed; forumDialog stays assigned even then.
        try {
            plugin.forumDialog.show();
        } catch (Exception exception) {
        }
    }
}
