/*
 * Keeps one process-wide table of enabled share plugins, keyed by label, and forwards share
 * requests to the plugin whose label matches. The first getInstance call builds it from a single
 * plugin-manager lookup, and the table is not refilled afterwards.
 */
package com.dornero.android.joint.multi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShareFactory {

	private static final String LOG_TAG = "ShareFactory";
	private static ShareFactory instance = null;
	/**
	 * Filled only in the constructor. If two enabled plugins share a label, the one later in the
	 * plugin list wins, because put overwrites.
	 */
	private HashMap<String, IShare> shares = new HashMap<String, IShare>();
	private ArrayList<IShare> plugins = null;

	private ShareFactory() {
		plugins = PluginManager.getDefault(null).findAllPlugins(IShare.class);
		loadPlugins();
	}

	private void loadPlugins() {
		if (plugins == null || plugins.isEmpty()) {
			return;
		}
		for (int i = 0; i < plugins.size(); i++) {
			// The cast means every IShare that the manager returns must also be a Plugin, or
			// construction throws.
			Plugin plugin = (Plugin) plugins.get(i);
			if (plugin.isEnabled()) {
				shares.put(plugin.getLabel(), (IShare) plugin);
			}
		}
	}

	public static ShareFactory getInstance() {
		if (instance == null) {
			instance = new ShareFactory();
		}
		return instance;
	}

	/**
	 * Returns a fresh list, so callers may change it without touching the table. Its order follows
	 * HashMap iteration, not plugin order.
	 */
	public final List<IShare> getShares() {
		List<IShare> users = new ArrayList<IShare>();
		Set<Map.Entry<String, IShare>> contactsSet = shares.entrySet();
		if (shares == null || shares.isEmpty()) {
			return users;
		}

		for (Map.Entry<String, IShare> item : contactsSet) {
			users.add(item.getValue());
		}

		return users;
	}

	@SuppressWarnings("unused")
	private ArrayList<IShare> getAvailableShares() {
		ArrayList<IShare> users = new ArrayList<IShare>();
		if (plugins == null || plugins.isEmpty()) {
			return users;
		}
		SharedPreferences sp = SkynetCache.get().getApplicationContext().getSharedPreferences("tw_s", Context.MODE_PRIVATE);
		String disabled_list = sp.getString("tw_u_shut down", "");
		for (int i = 0; i < plugins.size(); i++) {
			Plugin item = (Plugin) plugins.get(i);
			// Labels are matched as substrings of the stored string. With a stored value of
			// "ab,cd", the labels "ab", "cd" and "b" are all excluded.
			if (item.isEnabled() && -1 == disabled_list.indexOf(item.getLabel())) {
				users.add((IShare) item);
			}
		}
		return users;
	}

	public final void share(Activity context, String identifier, Map<String, Object> initData,
			PluginResultHandler callback) {
		if (shares.containsKey(identifier)) {
			shares.get(identifier).share(context, initData, callback);
		} else {
			if (callback != null) {
				String msg = identifier + "not found";
				if (SkynetConfig.DEBUG_VERSION && msg != null) {
					Log.d(LOG_TAG, msg.toString());
				}
				// An unknown identifier yields an ERROR result carrying the code 5. With a null
				// callback the miss goes unreported.
				PluginResult pr = new PluginResult(PluginResult.Status.ERROR, 5);
				callback.onHandlePluginResult(pr);
			}
		}
	}
}
