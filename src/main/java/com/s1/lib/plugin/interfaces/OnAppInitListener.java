/*
 * Callback that receives an Activity when app initialization is reported.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;

public interface OnAppInitListener {
	public void onAppInit(Activity mActivity);
}
