/*
 * Handles the version/checkupdate response. On success it stores the current time as
 * last_check_update_time in the "skynet" shared preferences, which UpdateChecker reads to space
 * out checks. It then gives the result, cast to UpdateInfo, to the listener. Failures only reach
 * the listener and leave the timestamp unchanged.
 */
package com.dornero.android.impl;

import android.content.SharedPreferences;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.impl.bean.UpdateInfo;

final class UpdateCheckCallback implements ResponseCallback {
    final UpdateChecker checker;
    final UpdateChecker.UpdateCheckListener listener;

    UpdateCheckCallback(UpdateChecker checker, UpdateChecker.UpdateCheckListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = this.checker.plugin.getApplicationContext()
                .getSharedPreferences("skynet", 0).edit();
        // The timestamp is stored even when no listener was given.
        editor.putLong("last_check_update_time", System.currentTimeMillis());
        // commit writes synchronously on the calling thread.
        editor.commit();
        if (this.listener != null) {
            UpdateInfo info = (UpdateInfo) result;
            this.listener.onSuccess(info);
        }
    }

    @Override
    public final void onFailure(ServerError error) {
        if (this.listener != null) {
            this.listener.onFailure(error);
        }
    }
}
