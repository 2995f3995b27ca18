/*
 * Receives the list of available pay plugins for the choose-payment flow started by
 * ChoosePaymentRunnable. On OK it rebuilds the manager's paymentIds from each plugin's method id
 * and, when the runnable has a handler, shows PaymentTypeDialog with the runnable's activity,
 * params and handler plus those ids. Any other status goes to the handler as ERROR with the
 * plugin's message.
 */
package com.dornero.android.joint;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResult.Status;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IPay;
import com.dornero.android.payment.PaymentTypeDialog;

import java.util.ArrayList;

class PaymentTypesHandler implements PluginResultHandler {

	final ChoosePaymentRunnable runnable;
	PaymentTypesHandler(ChoosePaymentRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void onHandlePluginResult(PluginResult pr) {
		if (pr.getStatus() == Status.OK) {
			
			// A new list replaces the old one on each OK result. A null or empty plugin list
			// leaves it empty, and the dialog is still shown with no ids.
			this.runnable.manager.paymentIds = new ArrayList<String>();
			@SuppressWarnings("unchecked")
			ArrayList<IPay> pays = (ArrayList<IPay>)pr.getRawMessage();
			if(pays == null || pays.isEmpty() ){
			}else{
				for(int i=0; i<pays.size(); i++){
					IPay pay = pays.get(i);
					String type = String.valueOf(pay.getMethodId());
					
					// Inserting at index i only appends, since i always equals the current size in
					// this loop.
					this.runnable.manager.paymentIds.add(i,type);
					if (SkynetConfig.DEBUG_VERSION) {
						Log.d(this.runnable.manager.logTag, "result="+type);
					}
				}
			}
			if(this.runnable.handler!=null)
				PaymentTypeDialog.getInstance().show(this.runnable.activity,this.runnable.params,this.runnable.handler,this.runnable.manager.paymentIds );
		}else{
			if(this.runnable.handler != null) {
				this.runnable.handler.onHandlePluginResult(new PluginResult(Status.ERROR,pr.getMessage()));
			}
			
		}
	
	}
	
	
}
