/*
 * A Runnable that, when run, tells one plugin a player has logged in by casting it to
 * OnLoginListener and calling onUserLoggedIn.
 */
package com.dornero.android.user.impl;

import com.s1.lib.plugin.interfaces.OnLoginListener;
import com.s1.lib.plugin.interfaces.PluginInterface;

/**
 * Tells one OnLoginListener plugin that a player has logged in.
 */
final class LoginListenerNotifier implements Runnable {
    final UserPlugin plugin;
    final PluginInterface listener;

    LoginListenerNotifier(UserPlugin userplugin, PluginInterface pluginInterface) {
        this.plugin = userplugin;
        this.listener = pluginInterface;
    }

    /**
     * The cast is unchecked, so the listener given must implement OnLoginListener or run throws
     * ClassCastException.
     */
    @Override
    public final void run() {
        ((OnLoginListener) listener).onUserLoggedIn();
    }
}
