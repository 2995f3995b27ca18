/*
 * Analytics plugin that, on app init, checks whether the AppsFlyer library is present. If it is,
 * the plugin gives AppsFlyer the device IMEI and Android ID and starts tracking with a dev key
 * taken from SkynetCache.
 */
package com.talvetro.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.interfaces.OnAppInitListener;
import com.s1.lib.utils.AppInfoUtils;

public class SdkPluginAppsFlyer extends Plugin implements OnAppInitListener {
	private static final String TAG = "SdkPluginAppsFlyer";

	@Override
	protected void onInitialize(Context context) {
		if(SkynetConfig.DEBUG_VERSION){
			Log.d(TAG, " 到达 onInitialize");
		}
	}

	@Override
	public void onAppInit(Activity context){
		if(SkynetConfig.DEBUG_VERSION){
			Log.e(TAG, " 到达init ");
		}
		// This check comes before the first use of AppsFlyerLib, so a build without the library
		// returns here instead of failing when the class is loaded.
		if(!isEnabled()){
			Log.e(TAG, "lack of AppsFlyer libs, ignore it if don't need AppsFlyer");
			return;
		}

		AppsFlyerLib.getInstance().setImeiData(AppInfoUtils.getImei(context));

		AppsFlyerLib.getInstance().setAndroidIdData(
				Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

		// Tracking is started on the Application, not the Activity, with the key stored under
		// APPSFLYER_DEV_KEY cast to String.
		AppsFlyerLib.getInstance().startTracking(context.getApplication(),
				(String) SkynetCache.get().get("APPSFLYER_DEV_KEY"));
	}

	@Override
	public boolean isEnabled(){
		try {
			// Passing false looks the class up without running its static initializers, using this
			// plugin's own class loader.
			Class.forName("com.appsflyer.AppsFlyerLib", false, getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}
}
