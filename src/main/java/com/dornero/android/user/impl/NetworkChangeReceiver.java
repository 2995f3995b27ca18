package com.dornero.android.user.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the network comes back before the background login has succeeded, it starts again at once.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
    final UserPlugin plugin;

    NetworkChangeReceiver(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!plugin.isAuthorized() && plugin.isServerReachable()) {
            plugin.resetLogin();
        }
    }
}
