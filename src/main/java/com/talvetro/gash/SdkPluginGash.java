/*
 * Payment plugin that hands each Gash purchase to GashActivity. pay keeps the result handler in
 * paymentCallback and starts the activity with the payment map as a serializable extra.
 * GashActivity reads the handler back through getInstance().getPayCallback(). onInitialize only
 * logs in debug builds.
 */
package com.talvetro.gash;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IPay;

import java.util.HashMap;
import java.util.Map;

public class SdkPluginGash extends Plugin implements IPay {

	private final String tag = this.getClass().getSimpleName();
	public PluginResultHandler paymentCallback;

	@Override
	public int getMethodId() {
		// Plugin identifier; hashCode and equals use it, so any two instances of this class
		// compare equal.
		return 246;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Creates the shared instance on first call and returns that same object on later calls.
	 */
	public static SdkPluginGash getInstance() {
		if (instance == null) {
			Byte[] lock = new Byte[0];
			synchronized (lock) {
				if (instance == null) {
					instance = new SdkPluginGash();
				}
			}
		}
		return instance;
	}

	public void onApplicationCreate(Context context) {

	}

	@Override
	public int hashCode() {
		return getMethodId();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SdkPluginGash other = (SdkPluginGash) obj;
		return getMethodId() == other.getMethodId();
	}

	private static SdkPluginGash instance;

	@Override
	public void onInitialize(Context context) {

		if (SkynetConfig.DEBUG_VERSION) {
			Log.d(tag, "init--调用初始化");
		}

	}

	@Override
	public void pay(Context context, Map<String, Object> payParams,
			PluginResultHandler callback) {
		paymentCallback = callback;
		Intent intent = new Intent(context, GashActivity.class);		
		// The cast requires payParams to be a HashMap, which is Serializable and so can travel in
		// the intent.
		intent.putExtra("payment", (HashMap<String, Object>) payParams);		
		context.startActivity(intent);		
	}

	public PluginResultHandler getPayCallback() {
		return paymentCallback;
	}

}
