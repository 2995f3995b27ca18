package com.dornero.android.user.util;

import android.content.Context;

import com.dornero.android.user.impl.UserPlugin;

/**
 * Turns the sizes the account screens are laid out in into pixels: dp by the screen density, and
 * sizes of the design drafts (drawn at density 1.5) scaled to the screen.
 */
public final class DisplayHelper {

	private static final float DESIGN_DENSITY = 1.5f;

	private final float density;

	public DisplayHelper(Context context, UserPlugin plugin) {
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public int dpToPx(float dp) {
		return (int) (dp * density + 0.5f);
	}

	public int dp(float dp) {
		return dpToPx(dp);
	}

	public int px(float dp) {
		return dpToPx(dp);
	}

	public int toPixels(float dp) {
		return dpToPx(dp);
	}

	public int scaleToPx(float designSize) {
		return (int) (designSize / DESIGN_DENSITY * density + 0.5f);
	}

	public int toScaledPixels(float designSize) {
		return scaleToPx(designSize);
	}
}
