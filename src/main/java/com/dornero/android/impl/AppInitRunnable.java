/*
 * Logs the listener's simple class name, then calls onAppInit with the activity. SkynetPlugin
 * queues one of these per OnAppInitListener plugin on the UI thread.
 */
package com.dornero.android.impl;

import android.app.Activity;
import android.util.Log;

import com.s1.lib.plugin.interfaces.OnAppInitListener;
import com.s1.lib.plugin.interfaces.PluginInterface;

final class AppInitRunnable implements Runnable {
	final SkynetPlugin plugin;
	final PluginInterface listener;
	final Activity activity;
	
	AppInitRunnable(SkynetPlugin plugin, PluginInterface listener, Activity activity) {
		this.plugin = plugin;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void run() {
		Log.d("SkynetPlugin", listener.getClass().getSimpleName());
		((OnAppInitListener) listener).onAppInit(activity);
	}
}
