package com.s1.lib.plugin;

import android.content.Context;
import android.util.Log;

import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.interfaces.PluginInterface;
import com.s1.lib.utils.BasicConfigStore;
import com.s1.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the plugins named in the plugin list and finds them by name or by type.
 */
public class PluginManager {

	private static final String TAG = "PluginManager";

	/**
	 * The plugin list: a JSON array of {name, class, label, version, description}, one entry per
	 * plugin, in the order they are initialised.
	 */
	static final String PLUGIN_LIST = "skynet/plugins.json";

	private static PluginManager sDefault;

	Context context;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private Boolean loaded;

	PluginManager() {
	}

	/**
	 * The shared manager. The first non-null context given sets its context (the application
	 * context, or the context itself while there is none yet) and starts the core's stores.
	 */
	public static synchronized PluginManager getDefault(Context ctx) {
		if (sDefault == null) {
			sDefault = new PluginManager();
		}
		if (sDefault.context == null && ctx != null) {
			Context app = ctx.getApplicationContext();
			sDefault.context = app != null ? app : ctx;
			BasicConfigStore.init(sDefault.context);
			SkynetCache.get().setApplicationContext(sDefault.context);
		}
		return sDefault;
	}

	/**
	 * Loads the plugin list once; later calls return the first result. False when the list
	 * cannot be read or one of its plugins cannot be created (the others are still loaded).
	 */
	public synchronized boolean loadAllPlugins() {
		if (loaded == null) {
			try {
				loaded = loadPlugins(new JSONArray(FileUtils.readString(context.getAssets().open(PLUGIN_LIST))));
			} catch (Exception e) {
				Log.e(TAG, "cannot read the plugin list " + PLUGIN_LIST, e);
				loaded = false;
			}
		}
		return loaded;
	}

	/**
	 * Creates every plugin of the list, then initialises them in list order. A plugin whose
	 * onInitialize throws stays registered and does not stop the others.
	 */
	synchronized boolean loadPlugins(JSONArray list) throws JSONException {
		boolean ok = true;
		ArrayList<Plugin> created = new ArrayList<Plugin>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject entry = list.getJSONObject(i);
			Plugin plugin;
			try {
				plugin = newPlugin(Class.forName(entry.getString("class")));
			} catch (Exception e) {
				Log.e(TAG, "cannot create plugin " + entry, e);
				ok = false;
				continue;
			}
			plugin.label = entry.optString("label", null);
			plugin.version = entry.optString("version", null);
			plugin.description = entry.optString("description", null);
			plugin.setApplicationContext(context);
			plugins.put(entry.getString("name"), plugin);
			created.add(plugin);
		}
		for (Plugin plugin : created) {
			try {
				plugin.onInitialize(context);
			} catch (Throwable e) {
				Log.e(TAG, "plugin " + plugin.getClass().getName() + " failed to initialise", e);
			}
		}
		return ok;
	}

	/**
	 * Several plugins keep their state in the instance their static getInstance() returns, so
	 * that one is used where the class has it.
	 */
	private static Plugin newPlugin(Class<?> cls) throws Exception {
		Method getInstance;
		try {
			getInstance = cls.getDeclaredMethod("getInstance");
		} catch (NoSuchMethodException e) {
			Constructor<?> constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			return (Plugin) constructor.newInstance();
		}
		getInstance.setAccessible(true);
		return (Plugin) getInstance.invoke(null);
	}

	/**
	 * The plugin registered under this name, or null.
	 */
	public synchronized PluginInterface findPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Every plugin that is an instance of the type, in list order.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T extends PluginInterface> ArrayList<T> findAllPlugins(Class<?> type) {
		ArrayList<T> found = new ArrayList<T>();
		for (Plugin plugin : plugins.values()) {
			if (type.isInstance(plugin)) {
				found.add((T) plugin);
			}
		}
		return found;
	}
}
