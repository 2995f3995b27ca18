package com.dornero.android.user.impl;

/**
 * One attempt of the background login; retryBgLogin posts it again after a delay.
 */
final class BackgroundLoginTask implements Runnable {
    final UserPlugin plugin;

    BackgroundLoginTask(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void run() {
        plugin.backgroundLogin();
    }
}
