package com.s1.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * Builds state drawables and layout params for views made in code, and converts dp to pixels.
 */
public final class LayoutParamsHelper {

	private final float density;

	public LayoutParamsHelper(Context context) {
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public int dpToPx(int dp) {
		return (int) (dp * density + 0.5f);
	}

	/**
	 * pressed while touched, normal otherwise.
	 */
	public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	/**
	 * As createSelector, with disabled shown while the view is not enabled.
	 */
	public static StateListDrawable createSelectorWithDisabled(Drawable normal, Drawable pressed, Drawable disabled) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	/**
	 * Params for a panel shown over the game: nine tenths of the screen each way.
	 */
	public static LinearLayout.LayoutParams createLayoutParams(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new LinearLayout.LayoutParams(metrics.widthPixels * 9 / 10, metrics.heightPixels * 9 / 10);
	}

	public static ScreenSize getScreenSize(Context context) {
		ScreenSize size = new ScreenSize();
		size.width = context.getResources().getDisplayMetrics().widthPixels;
		return size;
	}

	public static final class ScreenSize {
		public int width;
	}
}
