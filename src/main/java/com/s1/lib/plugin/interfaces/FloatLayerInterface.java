package com.s1.lib.plugin.interfaces;

import android.app.Activity;

/**
 * The floating button over the game ("float_layer" plugin).
 */
public interface FloatLayerInterface {

	public void showFloatView(Activity activity, boolean ignoreConfig);

	public void hideFloatView(Activity activity);
}
