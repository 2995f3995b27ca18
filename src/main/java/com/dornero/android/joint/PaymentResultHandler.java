/*
 * Turns the result of a created payment's plugin call into the result the caller sees. OK becomes
 * a JSON object with the payment's order id and the caller's server id and extra info. CANCEL
 * passes the plugin's message through, and any other status is reported as ERROR with its message.
 * Each result is posted through the manager held by the PaymentCreateCallback, and only when that
 * callback has a handler.
 */
package com.dornero.android.joint;

import android.util.Log;

import com.google.gson.JsonObject;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResult.Status;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.pay.Payment;

class PaymentResultHandler implements PluginResultHandler {

	/**
	 * Source of the manager, the caller's handler, serverId and extraInfo used below.
	 */
	final PaymentCreateCallback callback;
	final Payment payment;
	
	PaymentResultHandler(PaymentCreateCallback callback,Payment payment) {
		
		this.callback = callback;
		this.payment = payment;
	}
	
	@Override
	public void onHandlePluginResult(PluginResult pr) {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.d(this.callback.manager.logTag, "onHandlePluginResult result" + pr.getStatus());
		}
		
		// On OK the plugin's message is only logged; the caller receives the JSON built below, not
		// that message.
		if (pr.getStatus() == Status.OK) {
			
			String msg = pr.getMessage();
			if (SkynetConfig.DEBUG_VERSION) {
				Log.i(this.callback.manager.logTag, "payment result msg:"+ msg);
			}
			
			// extra_info is filled from callback.extraInfo, or "" when that is null. server_id is
			// filled from callback.serverId. order_id is the created payment's id.
			JsonObject joOutter = new JsonObject();
			if(this.callback.extraInfo == null) {
				joOutter.addProperty("extra_info", "");
			}else {
				joOutter.addProperty("extra_info", this.callback.extraInfo);
			}
			// payment.id is the id PaymentManager assigned when the payment was created, so the
			// caller can match the result to its order.
			joOutter.addProperty("order_id", payment.id);
			joOutter.addProperty("server_id", this.callback.serverId);
			
			if (this.callback.handler != null){
				this.callback.manager.post(new PluginResultRunnable(this.callback.manager,this.callback.handler,PluginResult.Status.OK,joOutter));
			}
			
		} else if (pr.getStatus() == Status.CANCEL) {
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
