package com.dornero.android.user.impl;

import android.app.Dialog;
import android.content.DialogInterface;

import com.s1.lib.plugin.PluginResult;

/**
 * Reports a cancelled login dialog to resultHandler with status CANCEL and value 1.
 */
final class LoginCancelListener implements DialogInterface.OnCancelListener {
    final UserPlugin plugin;

    LoginCancelListener(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Dialog dialog1 = plugin.mainDialog;
        // mainDialog and its window must be non-null whenever a cancel arrives.
        dialog1.getWindow().getDecorView();
        if(plugin.resultHandler != null) {
            PluginResult pluginResult = new PluginResult(com.s1.lib.plugin.PluginResult.Status.CANCEL, 1);
            plugin.resultHandler.onHandlePluginResult(pluginResult);
        }
    }
}
