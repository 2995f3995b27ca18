/*
 * Handles the SDK init result. It marks the manager's init as finished, replays the calls queued
 * in DelayedInvoker while init was pending, and only then passes the result to the caller's
 * handler, if there is one.
 */
package com.dornero.android.joint;

import com.s1.lib.internal.DelayedInvoker;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

class InitResultHandler implements PluginResultHandler {

	final JointManager manager;
	final PluginResultHandler handler;

	InitResultHandler(JointManager jointManager, PluginResultHandler handler) {
		this.manager = jointManager;
		this.handler = handler;
	}
	
	
	@Override
	public void onHandlePluginResult(PluginResult pr) {
		// Set before the replay so that replayed showLoginView and openLoginView calls see init as
		// finished and run instead of queuing themselves again.
		this.manager.initFinished = true;
		// run the calls that were queued while init was pending
		DelayedInvoker.getInstance().invokePendingCalls();
		if(this.handler!=null)
		handler.onHandlePluginResult(pr);
	}
 	
}
