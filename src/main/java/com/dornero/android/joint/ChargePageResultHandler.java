/*
 * Translates the charge page plugin's result for the WapPaymentCallback's handler, posting through
 * the callback's manager instead of calling the handler directly.
 */
package com.dornero.android.joint;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResult.Status;
import com.s1.lib.plugin.PluginResultHandler;

/**
 * Callback for showChargeView payments. An OK result is only logged. The handler hears only
 * CANCEL, or ERROR for any other status.
 */
class ChargePageResultHandler implements PluginResultHandler {

	/**
	 * Supplies the manager, whose logTag and post are used, and the caller's handler.
	 */
	final WapPaymentCallback callback;
	ChargePageResultHandler(WapPaymentCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onHandlePluginResult(PluginResult pr) {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.d(this.callback.manager.logTag, "onHandlePluginResult result" + pr.getStatus());
		}
		
		if (pr.getStatus() == Status.OK) {
			
			// The caller's handler is not told of success here; only debug builds log the message.
			String msg = pr.getMessage();
			if (SkynetConfig.DEBUG_VERSION) {
				Log.i(this.callback.manager.logTag, "payment result msg:"+ msg);
			}
			
		} else if (pr.getStatus() == Status.CANCEL) {
			// A null handler drops the result without error.
			if (this.callback.handler != null){
				this.callback.manager.post(new PluginResultRunnable(this.callback.manager, this.callback.handler, PluginResult.Status.CANCEL, pr.getMessage()));
			}
		}else {
			if (this.callback.handler != null){
				this.callback.manager.post(new PluginResultRunnable(this.callback.manager, this.callback.handler, PluginResult.Status.ERROR, pr.getMessage()));
			}
		}
	}

}
