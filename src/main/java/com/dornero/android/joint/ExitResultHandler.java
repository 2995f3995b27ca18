/*
 * Wraps the caller's handler for the plugin exit call and hands each result to it unchanged; when
 * no handler was given, results are dropped.
 */
package com.dornero.android.joint;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

class ExitResultHandler implements PluginResultHandler {

	final JointManager manager;
	final PluginResultHandler handler;

	ExitResultHandler(JointManager manager, PluginResultHandler handler) {
		
		
		this.manager = manager;
		this.handler = handler;
	}
	
	@Override
	public void onHandlePluginResult(PluginResult pr) {
		if(handler!=null){
			handler.onHandlePluginResult(pr);
		}
		
	}

}
