package com.s1.lib.plugin.interfaces;

import android.content.Context;

/**
 * Ad analysis ("analysis" plugin): told when the app starts, with the app's version name.
 */
public interface AdAnalysisPluginInterface {

	public void analysisStartApp(Context context, String version);
}
