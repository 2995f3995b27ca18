/*
 * Payment plugin contract: pay takes order details and a handler. isTransactionSuccess judges an
 * activity result, and hasAlreadyPaid reports an earlier purchase.
 */
package com.s1.lib.plugin.interfaces;

import android.content.Intent;

import com.s1.lib.plugin.PluginResultHandler;

import java.util.HashMap;

public interface PaymentInterface extends PluginInterface {
	
	public void pay(HashMap<String, Object> paymentInfo, PluginResultHandler handler);
 
	public boolean isTransactionSuccess(int requestCode, int resultCode, Intent data);
	
	public boolean hasAlreadyPaid();
	
	@Override
	public boolean isEnabled();
	
}
