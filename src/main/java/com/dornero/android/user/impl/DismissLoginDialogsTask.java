/*
 * Dismisses every dialog in the plugin's userLoginDialogs collection when run, as a Runnable the
 * plugin can post.
 */
package com.dornero.android.user.impl;

import android.app.Dialog;

import java.util.Iterator;

final class DismissLoginDialogsTask implements Runnable {
    final UserPlugin plugin;

    DismissLoginDialogsTask(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void run() {
        // The loop body is empty; dismiss runs in the update clause on each element as the
        // iterator advances.
        for(Iterator iterator = plugin.userLoginDialogs.iterator(); iterator.hasNext(); ((Dialog)iterator.next()).dismiss()) {
        }
    }
}
