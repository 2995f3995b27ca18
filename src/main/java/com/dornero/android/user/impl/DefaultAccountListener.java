/*
 * Both outcomes first clear the login-in-progress status and then report one result. report calls
 * the single backgroundHandler and sets it to null, then calls each entry of backgroundHandlers
 * and clears the list, so each waiting handler is called once.
 */
package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.user.bean.Account;

import java.util.ArrayList;

/**
 * End of a background login: every waiting handler gets OK or ERROR with the error text, once.
 * A failure schedules the next attempt.
 */
final class DefaultAccountListener implements UserPlugin.AccountListener {
    final UserPlugin plugin;

    DefaultAccountListener(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onSuccess(Account account) {
        plugin.notifyLoginProcessStatus(false);
        plugin.setTrackEvent(account, false);
        report(new PluginResult(PluginResult.Status.OK, ""));
    }

    @Override
    public final void onFailure(ServerError servererror) {
        plugin.notifyLoginProcessStatus(false);
        report(new PluginResult(PluginResult.Status.ERROR, servererror.toString()));
        // The retry is scheduled only after every waiting handler has received the error.
        plugin.retryBgLogin();
    }

    private void report(PluginResult result) {
        if (plugin.backgroundHandler != null) {
            plugin.backgroundHandler.onHandlePluginResult(result);
            plugin.backgroundHandler = null;
        }
        if (plugin.backgroundHandlers != null) {
            // The loop runs over a copy, so a handler that changes backgroundHandlers while it is
            // being called does not break the iteration.
            for (PluginResultHandler handler : new ArrayList<PluginResultHandler>(plugin.backgroundHandlers)) {
                handler.onHandlePluginResult(result);
            }
            plugin.backgroundHandlers.clear();
        }
    }
}
