/*
 * Declares one server-routed share call that takes a type, a payload, image bytes and two string
 * arrays, and reports back through a handler.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;

public interface SinaInterface {

	public void shareToSinaByServer(Activity activity, int type, String payload, byte[] imageBytes,
			String[] pathType, String[] extraType, PluginResultHandler returnHander);
}
