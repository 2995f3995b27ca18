/*
 * Wraps one app-private SharedPreferences file in static put, get and remove helpers shared by the
 * whole process. init must run first, because every other method uses the static prefs field and
 * throws a NullPointerException while it is null. Each write calls commit, which stores the change
 * synchronously before returning.
 */
package com.s1.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class BasicConfigStore {

	/**
	 * Set only by init. A later call to init reassigns it to the same named file.
	 */
	private static SharedPreferences prefs;

	private static final String PREFS_NAME = "dgc_basic_config";

	public static void init(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		// commit blocks until the value is written, and its boolean success result is ignored.
		prefs.edit().putString(key, value).commit();
	}

	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	private static void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	private static void putFloat(String key, float value) {
		prefs.edit().putFloat(key, value).commit();
	}

	public static void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public static String getString(String key) {
		// Returns null for a missing key, so callers cannot tell a missing key from one whose
		// stored value is null.
		return prefs.getString(key, null);
	}

	public static boolean getBoolean(String key) {
		// A missing key reads as false, the same as a stored false.
		return prefs.getBoolean(key, false);
	}

	private static int getInt(String key) {
		return prefs.getInt(key, -1);
	}

	private static float getFloat(String key) {
		return prefs.getFloat(key, -1.0F);
	}

	public static long getLong(String key) {
		// A missing key reads as -1, so a stored -1 looks the same as no value.
		return prefs.getLong(key, -1L);
	}

	public static void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
