package com.dornero.android.user.widget;

import android.app.Activity;

import com.s1.lib.utils.AppInfoUtils;

/**
 * Size in pixels of the account dialogs' content card for each orientation, taken from the screen:
 * two thirds of the long side by nine tenths of the short side.
 */
public class ScreenSizeConfig {

	public int landscapeWidth;
	public int landscapeHeight;
	public int portraitWidth;
	public int portraitHeight;

	public ScreenSizeConfig(Activity activity) {
		int[] size = AppInfoUtils.getScreenSize(activity);
		int longSide = Math.max(size[0], size[1]);
		int shortSide = Math.min(size[0], size[1]);
		landscapeWidth = longSide * 2 / 3;
		landscapeHeight = shortSide * 9 / 10;
		portraitWidth = shortSide * 9 / 10;
		portraitHeight = longSide * 2 / 3;
	}
}
