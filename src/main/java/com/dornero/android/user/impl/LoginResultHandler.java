package com.dornero.android.user.impl;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

/**
 * Ends the wait of a login started from the dialog: the loading bar closes whatever the result.
 */
final class LoginResultHandler implements PluginResultHandler {
    final LoginDialogAction action;

    LoginResultHandler(LoginDialogAction loginDialogAction) {
        this.action = loginDialogAction;
    }

    @Override
    public final void onHandlePluginResult(PluginResult result) {
        action.plugin.closeLoadingBar();
    }
}
