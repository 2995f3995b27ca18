package com.s1.lib.plugin.interfaces;

/**
 * A plugin implementing this is told when a user has logged in.
 */
public interface OnLoginListener {

	public void onUserLoggedIn();
}
