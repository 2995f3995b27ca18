/*
 * Bridges ShareFactory's share callback back to the game: ShareRunnable creates it, and each
 * result is wrapped in a PluginResultRunnable and posted through the manager rather than calling
 * the handler directly.
 */
package com.dornero.android.joint;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResult.Status;
import com.s1.lib.plugin.PluginResultHandler;

/**
 * Relays the share result to the runnable's handler through post(). Any status other than OK or
 * CANCEL becomes ERROR.
 */
class ShareResultHandler implements PluginResultHandler {

	/**
	 * Source of the manager, for logTag and post, and of the caller's handler.
	 */
	final ShareRunnable runnable;
	
	
	ShareResultHandler(ShareRunnable run) {
		
		this.runnable = run;
		
	}
	
	@Override
	public void onHandlePluginResult(PluginResult pr) {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.d(this.runnable.manager.logTag, "onHandlePluginResult result" + pr.getStatus());
		}
		
		if (pr.getStatus() == Status.OK) {
			
			String msg = pr.getMessage();
			if (SkynetConfig.DEBUG_VERSION) {
				Log.i(this.runnable.manager.logTag, "payment result msg:"+ msg);
			}
			
			if (this.runnable.handler != null){
				// The plugin's message string is passed on as is; only the status may change.
				this.runnable.manager.post(new PluginResultRunnable(this.runnable.manager,this.runnable.handler,PluginResult.Status.OK,pr.getMessage()));
			}
			
		} else if (pr.getStatus() == Status.CANCEL) {
			// With a null handler every status is dropped after the debug log.
			if (this.runnable.handler != null){
				this.runnable.manager.post(new PluginResultRunnable(this.runnable.manager, this.runnable.handler, PluginResult.Status.CANCEL, pr.getMessage()));
			}
		}else {
			if (this.runnable.handler != null){
				this.runnable.manager.post(new PluginResultRunnable(this.runnable.manager, this.runnable.handler, PluginResult.Status.ERROR, pr.getMessage()));
			}
		}
	}

}
