package com.dornero.android.joint.login;

import com.s1.lib.plugin.PluginResult;

/**
 * Reports a login that did not succeed. The raw message is the status code as an Integer, which
 * Skynet passes to LoginListener.onCallBack: 1 cancel, 3 logout (WAIT), 5 error.
 */
final class PostStatusTask
implements Runnable {
    final JointLoginManager owner;
    final int status;

    PostStatusTask(JointLoginManager loginManager, int status) {
        this.owner = loginManager;
        this.status = status;
    }

    @Override
    public final void run() {
        if (this.owner.loadingView != null) {
            this.owner.loadingView.cancel();
        }
        if (this.owner.resultHandler != null) {
            PluginResult.Status result = PluginResult.Status.CANCEL;
            if (this.status == JointLoginManager.STATE_WAITING) {
                result = PluginResult.Status.WAIT;
            } else if (this.status == JointLoginManager.STATE_ERROR) {
                result = PluginResult.Status.ERROR;
            }
            this.owner.resultHandler.onHandlePluginResult(new PluginResult(result, Integer.valueOf(this.status)));
        }
    }
}
