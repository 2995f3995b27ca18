/*
 * Share plugin kept as a lazily created singleton: share stores the caller's extras and handler,
 * then starts DskyFBShareActivity, which reads both back through getInstance. The handler is
 * static but the extras live on the instance, so they reach the activity only when share runs on
 * the instance getInstance returns. onInitialize reads the isFBAdv flag and initializes the SDK
 * only when it is set; the same flag gates activation logging in onResume and onPause.
 */
package com.talvetro.casual;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IShare;

import java.util.Map;

public class FaceBookShareSDK extends Plugin implements IShare {
	private static String tag = "FaceBookShareSDK";
	private Map<String, Object> extraInfo;
	private static FaceBookShareSDK instance = null;
	private static PluginResultHandler resultHandler;
	/**
	 * Null until onInitialize runs; onResume and onPause unbox it, so they need onInitialize
	 * first.
	 */
	private Boolean adEnabled;

	public PluginResultHandler getHolder() {
		return resultHandler;
	}

	public static FaceBookShareSDK getInstance() {
		if (instance == null) {
			synchronized (new Byte[] {}) {
				if (instance == null) {
					instance = new FaceBookShareSDK();
				}
			}
		}

		return instance;
	}

	/**
	 * Returns the same handler as getHolder.
	 */
	public PluginResultHandler getPayCallback() {
		return resultHandler;

	}

	@Override
	protected void onInitialize(Context context) {
		Log.d(tag, "onInitialize");
		// Off unless the game set it.
		adEnabled = Boolean.TRUE.equals(SkynetCache.get().get("isFBAdv"));
		if (adEnabled) {
			FacebookSdk.sdkInitialize(context);
		}
	}

	public void onResume(Context context) {
		Log.d(tag, "onResume");
		if (adEnabled) {
			AppEventsLogger.activateApp(
					context,
					context.getString(context.getResources().getIdentifier("facebook_cpi", "string",
							context.getPackageName())));
		}
	}

	public void onPause(Context context) {
		if (adEnabled) {
			AppEventsLogger.deactivateApp(
					context,
					context.getString(context.getResources().getIdentifier("facebook_cpi", "string",
							context.getPackageName())));
		}
	}

	@Override
	public boolean isEnabled() {
		try {
			// Checks only that the SDK class can be found, without initializing it.
			Class.forName("com.facebook.FacebookSdk", false, getClass().getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public Map<String, Object> getExtraInfo() {
		return extraInfo;
	}

	@Override
	public void share(Context context, Map<String, Object> extraInfo, PluginResultHandler handler) {
		Log.d(tag, "share");
		// Each call overwrites the stored extras and handler, so the activity uses whichever share
		// call came last.
		this.extraInfo = extraInfo;
		resultHandler = handler;
		context.startActivity(new Intent(context, DskyFBShareActivity.class));
	}

}
