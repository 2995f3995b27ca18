/*
 * Receives a PluginResult for an AutoLoginRunnable and hands it, wrapped with this callback in a
 * LoginResultRunnable, to the dialog's UserPlugin through post.
 */
package com.dornero.android.user.uidispose;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

final class BackgroundLoginCallback implements PluginResultHandler {
    final AutoLoginRunnable runnable;

    BackgroundLoginCallback(AutoLoginRunnable autoLoginRunnable) {
        this.runnable = autoLoginRunnable;
    }

    @Override // com.s1.lib.plugin.PluginResultHandler
    public void onHandlePluginResult(PluginResult args) {
        this.runnable.dialog.plugin.post(new LoginResultRunnable(this, args));
    }
}
