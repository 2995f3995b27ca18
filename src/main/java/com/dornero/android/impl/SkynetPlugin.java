/*
 * Singleton core plugin. onInitialize loads the string values file and the prefs store. initialize
 * then runs startup: onAppInit for every OnAppInitListener plugin on the UI thread, an update
 * check, the server init-config request, and StatsAgent setup with the cached channel id.
 * requestApi forwards generic API calls to HttpRequest and returns the result through
 * ApiResultCallback.
 */
package com.dornero.android.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.PrefsStore;
import com.s1.lib.internal.ResourceManager;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.OnAppInitListener;
import com.s1.lib.plugin.interfaces.PluginInterface;
import com.s1.stats.StatsAgent;

import java.util.HashMap;

public class SkynetPlugin extends Plugin {
	private static final String TAG = "SkynetPlugin";
	private static SkynetPlugin instance;

	private SkynetPlugin() {
	}

	public static SkynetPlugin getInstance() {
		if (instance == null) {
			instance = new SkynetPlugin();
		}
		return instance;
	}

	private ResourceManager resources;
	private PrefsStore configStore;

	public void initialize(Activity activity, String key,
			String secret, PluginResultHandler handler, boolean autoLogin) {
		PluginManager.getDefault(null);
		this.invokeOnAppInitListener(activity);

        // UpdateHelper receives the update-check result as the UpdateCheckListener.
        new UpdateChecker(this).checkForUpdate(new UpdateHelper(this));
        InitConfigLoader.requestAppInit();

		String channelId = SkynetCache.get().getChannelId();
		// The StatsAgent version string is the cached SDK version followed by "_", so version 3
		// gives "3_".
		StatsAgent.configure(true, String.valueOf(SkynetCache.get().getSdkVersion())
				+ "_");
		StatsAgent.init(this.getApplicationContext(), key,
				channelId);
	}

	private void invokeOnAppInitListener(Activity activity) {
		PluginManager pm = PluginManager.getDefault(null);
		for (PluginInterface plugin : pm.findAllPlugins(OnAppInitListener.class)) {
			// The list is already looked up by class. The instanceof check guards the cast
			// AppInitRunnable makes later.
			if (plugin instanceof OnAppInitListener) {
				activity.runOnUiThread(new AppInitRunnable(this, plugin,
						activity));
			}
		}
	}

	public String getConfig(String key) {
		// configStore is null until onInitialize has run.
		return this.configStore.getValue(key);
	}

	public void requestApi(String method, String api, boolean needOAuth,
			HashMap<String, Object> params, PluginResultHandler handler) {
		// needOAuth picks flag 4353, otherwise 4352. No result class is given, and
		// ApiResultCallback expects a String back.
		HttpRequest.request(method, api, params, needOAuth ? 4353 : 4352,
                null, new ApiResultCallback(this, handler));
	}

	@Override
	protected void onInitialize(Context appContext) {
		this.configStore = PrefsStore.getInstance(appContext);

		this.resources = new ResourceManager(appContext);
        this.resources.addResourceFiles("skynet/impl", "string", new String[]{"values.xml"});
		resources.load();
	}

	@Override
	public String getString(String key) {
		return resources.getString(key);
	}

	@Override
	public Drawable getDrawable(String key) {
		return resources.getDrawable(key);
	}
}
