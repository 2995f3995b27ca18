/*
 * Gives a RelativeLayout a StateListDrawable background built from a normal and a pressed
 * drawable, so the framework chooses the look from the view state rather than from a touch
 * handler. setDrawables and setColors fill both fields and then rebuild that background.
 */
package com.s1.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class StateBackgroundLayout extends RelativeLayout {
	protected static final String TAG = "StateButton";

	private Drawable normalDrawable;
	private Drawable pressedDrawable;

	public StateBackgroundLayout(Context context) {
		super(context);
	}

	private StateBackgroundLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setDrawables(Drawable normal, Drawable pressed) {
		this.normalDrawable = normal;
		this.pressedDrawable = pressed;
		setBackgroundDrawable(buildStateDrawable());
	}

	public final void setColors(int normalColor, int pressedColor) {
		// The normal state is always transparent; only pressedColor becomes a visible fill.
		this.normalDrawable = new ColorDrawable(Color.TRANSPARENT);
		this.pressedDrawable = new ColorDrawable(pressedColor);
		setBackgroundDrawable(buildStateDrawable());
	}

	/**
	 * StateListDrawable uses the first state set that matches, in the order they were added.
	 * Pressed-and-enabled therefore goes first, since the plain enabled entry would otherwise
	 * match a pressed view. EMPTY_STATE_SET comes last as the catch-all, and the focused states
	 * reuse the normal drawable, so focus shows no highlight.
	 */
	private Drawable buildStateDrawable() {
		StateListDrawable statesDrawable = new StateListDrawable();
		Drawable normal = normalDrawable;
		Drawable normalFocused = normalDrawable;

		Drawable pressed = pressedDrawable;
		statesDrawable.addState(PRESSED_ENABLED_STATE_SET, pressed);
		statesDrawable.addState(ENABLED_FOCUSED_STATE_SET, normalFocused);
		statesDrawable.addState(ENABLED_STATE_SET, normal);
		statesDrawable.addState(FOCUSED_STATE_SET, normalFocused);
		statesDrawable.addState(EMPTY_STATE_SET, normal);
		return statesDrawable;
	}
}
