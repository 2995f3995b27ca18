/*
 * Login plugin that hands the work to DskyFBActivity: login stores the caller's handler in the
 * static field cb and starts that activity, which reads it back through getHolder. onInitialize
 * reads the isFBAdv flag and initializes the SDK only when it is set; the same flag gates app
 * activation logging in onResume and onPause.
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
import com.s1.lib.plugin.interfaces.IUser;

import java.util.Map;

public class FaceBookSDK extends Plugin implements IUser {

	private static String tag = "FaceBookSDK";
	/**
	 * Static so that the separate instance DskyFBActivity creates sees it; each login call
	 * replaces the previous handler.
	 */
	public static PluginResultHandler cb;
	/**
	 * Null until onInitialize runs; onResume and onPause unbox it, so they depend on onInitialize
	 * having run first.
	 */
	private Boolean adEnabled;

	@Override
	public void login(Context context, Map<String, Object> para, PluginResultHandler resultHandler) {
		cb = resultHandler;
		Log.d(tag, "login");
		context.startActivity(new Intent(context, DskyFBActivity.class));

	}

	public PluginResultHandler getHolder() {
		return cb;
	}

	@Override
	public void guestLogin(Context context, Map<String, Object> para, PluginResultHandler resultHandler) {
		Log.d(tag, "guestLogin");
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
			// The false argument loads the class without running its static initializers.
			Class.forName("com.facebook.login.LoginManager", false, getClass().getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

}
