package com.dornero.android.joint.login;

import com.s1.lib.plugin.PluginResult;

/**
 * Reports a login that did not succeed. The raw message is the status code as an Integer, which
 * Skynet passes to LoginListener.onCallBack: 1 cancel, 3 logout (WAIT), 5 error.
 */
final class PostStatusTask
implements Runnable {
    final LoginManager2 owner;
    final int status;

    PostStatusTask(LoginManager2 loginManager2, int status) {
        this.owner = loginManager2;
        this.status = status;
    }

    @Override
    public final void run() {
        if (this.owner.loadingView != null) {
            this.owner.loadingView.cancel();
        }
        if (this.owner.resultHandler != null) {
            PluginResult.Status result = PluginResult.Status.CANCEL;
            if (this.status == LoginManager2.STATE_WAITING) {
                result = PluginResult.Status.WAIT;
            } else if (this.status == LoginManager2.STATE_ERROR) {
                result = PluginResult.Status.ERROR;
            }
            this.owner.resultHandler.onHandlePluginResult(new PluginResult(result, Integer.valueOf(this.status)));
        }
    }
}
