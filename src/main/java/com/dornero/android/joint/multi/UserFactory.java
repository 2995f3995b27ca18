/*
 * Keeps one process-wide table of enabled IUser plugins keyed by label, built once when
 * getInstance first runs, and forwards login requests to the plugin whose label matches. getUsers
 * lists that table, while getAvailableUsers filters the raw plugin list again against a string
 * saved in the "tw_u" preferences.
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
import com.s1.lib.plugin.interfaces.IUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserFactory {

	private static final String LOG_TAG = "UserFactory";
	private static UserFactory instance = null;
	/**
	 * Label-keyed, so later duplicates overwrite earlier ones. The table is not refilled after
	 * construction.
	 */
	private HashMap<String, IUser> users = new HashMap<String, IUser>();
	private ArrayList<IUser> plugins = null;

	private UserFactory() {
		plugins = PluginManager.getDefault(null).findAllPlugins(IUser.class);
		loadPlugins();
	}

	private void loadPlugins() {
		if (plugins == null || plugins.isEmpty()) {
			return;
		}
		for (int i = 0; i < plugins.size(); i++) {
			Plugin plugin = (Plugin) plugins.get(i);
			if (plugin.isEnabled()) {
				users.put(plugin.getLabel(), (IUser) plugin);
			}
		}
	}

	public static UserFactory getInstance() {
		if (instance == null) {
			instance = new UserFactory();
		}
		return instance;
	}

	public final List<IUser> getUsers() {
		List<IUser> users = new ArrayList<IUser>();
		Set<Map.Entry<String, IUser>> contactsSet = this.users.entrySet();
		if (this.users == null || this.users.isEmpty()) {
			return users;
		}

		for (Map.Entry<String, IUser> item : contactsSet) {
			users.add(item.getValue());
		}

		return users;
	}

	/**
	 * Rereads the preference on every call, so a change to the saved string takes effect without
	 * rebuilding the factory.
	 */
	public final ArrayList<IUser> getAvailableUsers() {
		ArrayList<IUser> users = new ArrayList<IUser>();
		if (plugins == null || plugins.isEmpty()) {
			return users;
		}
		SharedPreferences sp = SkynetCache.get().getApplicationContext().getSharedPreferences("tw_u", Context.MODE_PRIVATE);
		String disabled_list = sp.getString("tw_u_shut down", "");
		for (int i = 0; i < plugins.size(); i++) {
			Plugin item = (Plugin) plugins.get(i);
			// Substring match: with a stored value of "ab,cd", the labels "ab", "cd" and also "b"
			// are all left out.
			if (item.isEnabled() && -1 == disabled_list.indexOf(item.getLabel())) {
				users.add((IUser) item);
			}
		}
		return users;
	}

	public final void login(Activity context, String identifier,
			PluginResultHandler callback) {
		if (users.containsKey(identifier)) {
			// The plugin's login receives null for its extra data.
			users.get(identifier).login(context, null, callback);
		} else {
			if (callback != null) {
				String msg = identifier + "not found";
				if (SkynetConfig.DEBUG_VERSION && msg != null) {
					Log.d(LOG_TAG, msg.toString());
				}
				// An unknown identifier is signalled as ERROR with the code 5. Without a callback
				// the miss is silent.
				PluginResult pr = new PluginResult(PluginResult.Status.ERROR,
						5);
				callback.onHandlePluginResult(pr);
			}
		}
	}
}
