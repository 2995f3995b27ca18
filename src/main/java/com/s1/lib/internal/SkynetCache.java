package com.s1.lib.internal;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.utils.AppInfoUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's shared values for this process: the game's key, secret and params, the logged-in
 * user's ids and tokens, the application context and the current activity. The static SDK
 * config (PrefsStore) is read through getConfig.
 */
public class SkynetCache {

	private static final SkynetCache INSTANCE = new SkynetCache();

	private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());
	private volatile Context applicationContext;
	private volatile Activity currentActivity;

	public static SkynetCache get() {
		return INSTANCE;
	}

	public Object get(String key) {
		return values.get(key);
	}

	/**
	 * The value is seen by every reader at once.
	 */
	public void put(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * Values are kept in memory and put writes them through, so there is nothing left to write.
	 */
	public void commit() {
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(Context context) {
		this.applicationContext = context;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	public String getConsumerKey() {
		return (String) get("consumer_key");
	}

	public String getConsumerSecret() {
		return (String) get("consumer_secret");
	}

	public String getChannelId() {
		return getConfig("channel_id");
	}

	public String getSdkVersion() {
		return getConfig("sdk_version");
	}

	public String getNewUDID() {
		return AppInfoUtils.getUdid(applicationContext);
	}

	/**
	 * A value of the static SDK config, or null.
	 */
	public String getConfig(String key) {
		return PrefsStore.getInstance(applicationContext).getValue(key);
	}
}
