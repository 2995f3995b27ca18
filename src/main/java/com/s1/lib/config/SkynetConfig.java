package com.s1.lib.config;

import android.app.Activity;

import com.s1.lib.internal.PrefsStore;
import com.s1.lib.internal.SkynetCache;

/**
 * The SDK's settings. checkConfig fills them from the SDK config (PrefsStore) when Skynet starts.
 */
public class SkynetConfig {

	/** Verbose logs; the SDK config's debug_version. */
	public static boolean DEBUG_VERSION = false;

	/**
	 * The game server, ending with "/"; the SDK config's feed_url. A value set before checkConfig
	 * runs is kept.
	 */
	public static String SKYNET_FEED_URL;

	/** Put before "app/init"; empty, so that path lies under SKYNET_FEED_URL. */
	public static String APP_INIT_PREFIX = "";

	/** 1 production, 2 sandbox, 3 development, 4 test. */
	public static int CURRENT_MODE = 1;

	/**
	 * An online game (game_type 1) checks for updates on every start and reports its players.
	 */
	public static boolean isOnlineGame() {
		return "1".equals(SkynetCache.get().getConfig("game_type"));
	}

	/**
	 * Reads the SDK config into these settings; throws when the config lacks a value the SDK
	 * needs.
	 */
	public static void checkConfig(Activity activity) {
		PrefsStore config = PrefsStore.getInstance(activity);
		for (String key : new String[] { "game_type", "game_version", "feed_url" }) {
			if (config.getValue(key) == null) {
				throw new IllegalStateException("the SDK config has no " + key);
			}
		}
		if (SKYNET_FEED_URL == null) {
			SKYNET_FEED_URL = config.getValue("feed_url");
		}
		DEBUG_VERSION = Boolean.parseBoolean(config.getValue("debug_version"));
	}
}
