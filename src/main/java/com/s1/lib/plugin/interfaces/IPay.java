/*
 * Payment plugin contract: pay receives the order as a map and reports through the handler.
 * getMethodId names the channel.
 */
package com.s1.lib.plugin.interfaces;

import android.content.Context;

import com.s1.lib.plugin.PluginResultHandler;

import java.util.Map;

public interface IPay extends PluginInterface{
	public void pay(Context mContext,Map<String, Object> payment,
			PluginResultHandler handler);
	
	/**
	 * 该SDK支持的支付方式编号<br/>
	 * @return 支付方式编号
	 */
	public int getMethodId();
}
