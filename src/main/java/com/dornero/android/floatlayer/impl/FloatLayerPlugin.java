/*
 * Singleton plugin for the floating layer. It loads drawables and strings from asset directories
 * on initialization, serves them by key, and forwards show and hide requests to the per-activity
 * FloatLayerManager. It also asks the plugin registered as "online_service" for an unread-message
 * count through a reflective invoke. onInitialize must run before getString or getDrawable,
 * because both read the resources field it creates.
 */
package com.dornero.android.floatlayer.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.PrefsStore;
import com.s1.lib.internal.ResourceManager;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.interfaces.FloatLayerInterface;
import com.s1.lib.plugin.interfaces.PluginInterface;
import com.s1.lib.utils.AppInfoUtils;
import com.dornero.android.floatlayer.view.FloatLayerManager;

public class FloatLayerPlugin extends Plugin implements FloatLayerInterface {
    private static final String TAG = "FloatLayerPlugin";

    /**
     * Created lazily in getInstance, with no synchronization.
     */
    private static FloatLayerPlugin instance;
	protected float density;

	protected final Handler mainHandler = new Handler(Looper.getMainLooper());

	private FloatLayerPlugin() {
	}

	public static FloatLayerPlugin getInstance() {
		if (instance == null) {
			instance = new FloatLayerPlugin();
		}
		return instance;
	}

	ResourceManager resources = null;
	PrefsStore configStore = null;

	@Override
	protected void onInitialize(Context appContext) {
		resources = new ResourceManager(appContext);
		// Three drawable directory sets and the string values file are all registered before
		// load(), so load must come after every addResource call.
		resources.addResourceDirs("skynet/floatlayer", new String[] { "drawable" });
        resources.addResourceDirs("skynet/floatlayer", new String[]{"drawable-hdpi"});
        resources.addResourceDirs("skynet/floatlayer", new String[]{"drawable-mdpi"});
        resources.addResourceFiles("skynet/floatlayer", "string", new String[]{"values.xml"});
		resources.load();

		configStore = PrefsStore.getInstance(appContext);

        // Screen density is cached once so later pixel conversions don't need a Context.
        density = AppInfoUtils.getDensity(appContext);
	}

	@Override
	public String getString(String key) {
		return resources.getString(key);
	}

	@Override
	public Drawable getDrawable(String key) {
		return resources.getDrawable(key);
	}

    public int getUnReadMessageCount() {
        PluginManager pm = PluginManager.getDefault(this.getApplicationContext());
        PluginInterface pi = pm.findPlugin("online_service");
        // Stays -1 if the lookup or the call fails, so callers can tell a failure apart from zero
        // unread messages.
        int unReadCount = -1;
        try {
            // Any exception lands in the catch and leaves -1. That includes a null plugin from
            // findPlugin, a null result that can't be unboxed, or a non-Integer result.
            unReadCount = (Integer) pi.invoke(
                    "getUnReadMessageCount",
                    new Class[] {Context.class},
                    new Object[] {this.getApplicationContext()});
        } catch (Exception ex) {
            if (SkynetConfig.DEBUG_VERSION) {
                Log.e(TAG, "获取未读消息失败", ex);
            }
        }
        return unReadCount;
    }
	
	@Override
	public void showFloatView(Activity activity, boolean ignoreConfig) {
		// The manager is fetched per call from the activity, and ignoreConfig is passed through to
		// show unchanged.
		FloatLayerManager manager = FloatLayerManager.getInstance(activity);
		manager.show(activity, ignoreConfig);
	}

	@Override
	public void hideFloatView(Activity activity) {
		FloatLayerManager manager = FloatLayerManager.getInstance(activity);
		manager.hide(activity);
	}
    
	private int unReadCount = 0;
}
