/*
 * Runnable posted through the plugin that delivers a register result to the task's callback
 * onSuccess.
 */
package com.dornero.android.user.impl;

final class RegisterSuccessPost implements Runnable {
    final RegisterTask task;
    final Object result;

    RegisterSuccessPost(RegisterTask registertask, Object obj) {
        this.task = registertask;
        this.result = obj;
    }

    @Override
    public final void run() {
        task.callback.onSuccess(result);
    }
}
