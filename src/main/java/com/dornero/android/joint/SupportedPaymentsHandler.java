/*
 * Turns the pay plugins returned by fetchPayMethods into a text reply for getSupportPayment. On
 * OK, each plugin's method id becomes a quoted string in a "payments" JSON array, kept in the
 * order returned. On any other status the plugin's message is passed on as ERROR. Either way the
 * caller's handler is skipped when it is null.
 */
package com.dornero.android.joint;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResult.Status;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IPay;

import java.util.ArrayList;

class SupportedPaymentsHandler implements PluginResultHandler {

	final JointManager manager;
	final PluginResultHandler handler;

	SupportedPaymentsHandler(JointManager manager, PluginResultHandler handler) {

		this.manager = manager;
		this.handler = handler;
	}

	@Override
	public void onHandlePluginResult(PluginResult pr) {
		
		String result;
		if (pr.getStatus() == Status.OK) {
			
			@SuppressWarnings("unchecked")
			ArrayList<IPay> pays = (ArrayList<IPay>)pr.getRawMessage();
			// A null or empty list gives an empty string as the OK message, not an object with an
			// empty array.
			if(pays == null || pays.isEmpty() ){
				result = "";
			}else{
				StringBuilder counter = new StringBuilder();
				for(int i=0; i<pays.size(); i++){
					IPay pay = pays.get(i);
					String type = String.valueOf(pay.getMethodId());
					counter.append("\"");
					counter.append(type);
					counter.append("\"");
					if(i!=pays.size()-1){
						counter.append(",");
					}
				}
				// Example: method ids 1 and 5 give {"payments":["1","5"]}.
				result = String.format("{\"payments\":[%s]}", counter);
				
				if (SkynetConfig.DEBUG_VERSION) {
					Log.d(this.manager.logTag, "result="+result);
				}
			}
			if(handler!=null){
				handler.onHandlePluginResult(new PluginResult(Status.OK,result));
			}

		}else{
			if(handler!=null){
				handler.onHandlePluginResult(new PluginResult(Status.ERROR,pr.getMessage()));
			}
		}
	}
	
}
