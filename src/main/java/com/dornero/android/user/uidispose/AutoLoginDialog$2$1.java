package com.dornero.android.user.uidispose;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

class AutoLoginDialog$2$1 implements PluginResultHandler {
    final AutoLoginRunnable dialog;

    AutoLoginDialog$2$1(AutoLoginRunnable autoLoginRunnable) {
        this.dialog = autoLoginRunnable;
    }

    @Override // com.s1.lib.plugin.PluginResultHandler
    public void onHandlePluginResult(PluginResult args) {
        // The result is not handled inside this callback. LoginResultRunnable runs later through
        // the plugin's post.
        this.dialog.dialog.plugin.post(new LoginResultRunnable(this, args));
    }
}
