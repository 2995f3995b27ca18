/*
 * Delivers onUserLoggedIn to one listener plugin when run; notifyLoginListeners posts one of these
 * per listener to the main looper.
 */
package com.dornero.android.joint.login;

import android.util.Log;

import com.s1.lib.plugin.interfaces.OnLoginListener;
import com.s1.lib.plugin.interfaces.PluginInterface;

final class LoginListenerNotifier
implements Runnable {
    final JointLoginManager owner;
    final PluginInterface listener;

    LoginListenerNotifier(JointLoginManager loginManager, PluginInterface pluginInterface) {
        this.owner = loginManager;
        this.listener = pluginInterface;
    }

    @Override
    public final void run() {
        // The cast holds because notifyLoginListeners posts only plugins that are OnLoginListener
        // instances.
        Log.d("LoginChoose", this.listener.getClass().getSimpleName());
        ((OnLoginListener)this.listener).onUserLoggedIn();
    }
}
