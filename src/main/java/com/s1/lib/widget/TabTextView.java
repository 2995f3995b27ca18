/*
 * Makes a text view act as a tab: its background, and optionally its text colour, switch between
 * normal and pressed values as touches arrive. setDrawables sets the backgrounds, setTextColors
 * sets the colours and turns colour switching on, and disableTextColor turns it off. Each event is
 * then forwarded to TextView.
 */
package com.s1.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public final class TabTextView extends TextView {
	protected static final String TAG = "TabView";

	private Drawable normalDrawable;
	private Drawable pressedDrawable;

	private int normalTextColor;
	private int pressedTextColor;
	/**
	 * This flag gates every setTextColor call in onTouchEvent. It is false by default, so only the
	 * background changes until setTextColors runs.
	 */
	private boolean colorEnabled;

	private void setDrawables(Drawable normal, Drawable pressed) {
		this.normalDrawable = normal;
		this.pressedDrawable = pressed;
		this.setBackgroundDrawable(normalDrawable);
	}

	private void setTextColors(int normal, int pressed) {
		this.normalTextColor = normal;
		this.pressedTextColor = pressed;
		this.setTextColor(normalTextColor);
		colorEnabled = true;
	}

	private void disableTextColor() {
		// The colour currently shown is kept; if this is called during a press, the pressed colour
		// stays.
		this.colorEnabled = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundDrawable(pressedDrawable);
			if (colorEnabled) {
				setTextColor(pressedTextColor);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(normalDrawable);
			if (colorEnabled) {
				setTextColor(normalTextColor);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int eventX = (int) event.getX();
			int eventY = (int) event.getY();
			int dstWidth = getWidth();
			int dstHeight = getHeight();
			// For example, with width 200 a move to x 250 restores both background and colour,
			// while x -10 keeps them pressed.
			if (eventX > dstWidth || eventY > dstHeight) {
				setBackgroundDrawable(normalDrawable);
				if (colorEnabled) {
					setTextColor(normalTextColor);
				}
			}
		}
		// Forwarding keeps TextView's click handling, and its result is returned unchanged.
		return super.onTouchEvent(event);
	}

	private TabTextView(Context context) {
		super(context);
	}

	private TabTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
