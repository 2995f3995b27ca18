package com.dornero.android.user.impl;

/**
 * Shows the login screen (LoginPanel in a DGC_Dialog) on the thread it is posted to.
 */
final class LoginViewTask implements Runnable {
    final UserPlugin plugin;

    LoginViewTask(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void run() {
        plugin.showMainPanel();
    }
}
