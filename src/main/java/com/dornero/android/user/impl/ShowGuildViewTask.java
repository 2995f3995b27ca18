package com.dornero.android.user.impl;

import android.app.Activity;

import com.dornero.android.user.ui.ForumDialog;

/**
 * Shows the guild's community, the forum, and keeps the dialog in plugin.forumDialog so a picked
 * photo can reach it. A failure to show is ignored.
 */
final class ShowGuildViewTask implements Runnable {
    final UserPlugin plugin;
    final Activity activity;

    ShowGuildViewTask(UserPlugin userplugin, Activity activity2) {
        this.plugin = userplugin;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        plugin.forumDialog = new ForumDialog(activity, plugin);
        try {
            plugin.forumDialog.show();
        } catch (Exception exception) {
        }
    }
}
