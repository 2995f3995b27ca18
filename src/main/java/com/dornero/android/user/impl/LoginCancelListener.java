/*
 * Answers the user cancelling the login dialog by sending a CANCEL PluginResult, with 1 as its
 * value, to the plugin's resultHandler if one is set.
 */
package com.dornero.android.user.impl;

import android.content.DialogInterface;

import com.s1.lib.plugin.PluginResult;

final class LoginCancelListener implements DialogInterface.OnCancelListener {
    final UserPlugin plugin;

    LoginCancelListener(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        plugin.mainDialog.getWindow().getDecorView();
        if(plugin.resultHandler != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.CANCEL, 1);
            plugin.resultHandler.onHandlePluginResult(pluginResult);
        }
    }
}
