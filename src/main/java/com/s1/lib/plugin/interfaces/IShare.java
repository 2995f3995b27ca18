/*
 * Sharing plugin contract: share gets the share details as a map and reports through the handler.
 */
package com.s1.lib.plugin.interfaces;

import android.content.Context;

import com.s1.lib.plugin.PluginResultHandler;

import java.util.Map;

public interface IShare extends PluginInterface {
	public void share(Context mContext,
			Map<String, Object> shareInfomap, PluginResultHandler handler);
}
