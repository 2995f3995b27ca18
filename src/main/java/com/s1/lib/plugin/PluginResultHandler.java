package com.s1.lib.plugin;

/**
 * Receives the result of a plugin call.
 */
public interface PluginResultHandler {
	public void onHandlePluginResult(PluginResult result);
}
