package com.s1.stats;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's usage statistics: configured with a switch and a version prefix, then started with
 * the game's key and channel. It keeps no data of its own beyond its log line.
 */
public class StatsAgent {

	private static final String TAG = "StatsAgent";

	private static boolean enabled;
	private static String versionPrefix;

	public static void configure(boolean enable, String prefix) {
		enabled = enable;
		versionPrefix = prefix;
	}

	public static void init(Context context, String key, String channelId) {
		if (enabled) {
			Log.i(TAG, "stats of " + context.getPackageName() + " for key " + key + ", channel "
					+ channelId + ", version " + versionPrefix);
		}
	}
}
