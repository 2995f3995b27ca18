package com.s1.lib.plugin.interfaces;

import com.s1.lib.plugin.PluginResultHandler;

/**
 * Notices to the player ("notice" plugin).
 */
public interface NoticeInterface {

	public void showNotice(boolean force, int type, PluginResultHandler handler);
}
