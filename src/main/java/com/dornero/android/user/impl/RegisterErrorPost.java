/*
 * Runnable posted through the plugin that passes a register error to the task's callback
 * onFailure, casting the held object to ServerError.
 */
package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;

final class RegisterErrorPost implements Runnable {
    final RegisterTask task;
    final Object error;

    RegisterErrorPost(RegisterTask registertask, Object obj) {
        this.task = registertask;
        this.error = obj;
    }

    @Override
    public final void run() {
        task.callback.onFailure((ServerError)error);
    }
}
