package com.s1.lib.internal;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The static SDK config of this build (game_type, game_version, channel_id, sdk_version,
 * feed_url, ...), read once from the properties asset CONFIG_FILE.
 */
public class PrefsStore {

	private static final String TAG = "PrefsStore";
	static final String CONFIG_FILE = "skynet/config.properties";

	private static PrefsStore instance;

	private final Properties config = new Properties();

	private PrefsStore(Context context) {
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			try {
				config.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot read the SDK config " + CONFIG_FILE, e);
		}
	}

	public static synchronized PrefsStore getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsStore(context);
		}
		return instance;
	}

	/**
	 * The value of the key, or null when the config does not have it.
	 */
	public String getValue(String key) {
		return config.getProperty(key);
	}
}
