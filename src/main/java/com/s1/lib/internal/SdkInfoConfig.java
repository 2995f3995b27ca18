package com.s1.lib.internal;

import android.app.Activity;
import android.content.Context;

/**
 * Skynet's view of SkynetCache: the instance reads and writes its values, the static methods
 * read what the SDK knows about itself.
 */
public class SdkInfoConfig {

	private static final SdkInfoConfig INSTANCE = new SdkInfoConfig();

	public static SdkInfoConfig get(Context context) {
		SkynetCache.get().setApplicationContext(context.getApplicationContext());
		return INSTANCE;
	}

	public static SdkInfoConfig get() {
		return INSTANCE;
	}

	public void put(String key, Object value) {
		SkynetCache.get().put(key, value);
	}

	public Object get(String key) {
		return SkynetCache.get().get(key);
	}

	public void commit() {
		SkynetCache.get().commit();
	}

	public static void setCurrentActivity(Activity activity) {
		SkynetCache.get().setCurrentActivity(activity);
	}

	public static Activity getCurrentActivity() {
		return SkynetCache.get().getCurrentActivity();
	}

	public static String getSdkVersion() {
		return SkynetCache.get().getSdkVersion();
	}

	public static String getChannelId() {
		return SkynetCache.get().getChannelId();
	}

	/**
	 * The game id the server gave at login; null before.
	 */
	public static String getGameId() {
		Object gameId = SkynetCache.get().get("gameid");
		return gameId == null ? null : gameId.toString();
	}

	public static String getNewUDID() {
		return SkynetCache.get().getNewUDID();
	}
}
