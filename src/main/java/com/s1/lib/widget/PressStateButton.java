/*
 * Gives a button a background that follows touch. setDrawables stores the pair and shows the
 * normal one. onTouchEvent shows the pressed drawable on down and the normal one on up, on cancel,
 * or when a move passes the right or bottom edge. Every event is still forwarded to Button, so
 * click handling stays intact.
 */
package com.s1.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Button;

public final class PressStateButton extends Button {
	protected static final String TAG = "StateButton";

	private Drawable normalDrawable;
	private Drawable pressedDrawable;

	private PressStateButton(Context context) {
		super(context);
	}

	/**
	 * This has to run before any touch, or both fields stay null and the handler clears the
	 * background.
	 */
	private void setDrawables(Drawable normal, Drawable pressed) {
		this.normalDrawable = normal;
		this.pressedDrawable = pressed;
		setBackgroundDrawable(normalDrawable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundDrawable(pressedDrawable);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(normalDrawable);
			break;
		case MotionEvent.ACTION_MOVE:
			int eventX = (int) event.getX();
			int eventY = (int) event.getY();
			int dstWidth = getWidth();
			int dstHeight = getHeight();
			// For example, with height 48 a move to y 60 restores the normal background, while y
			// -5 keeps it pressed.
			if (eventX > dstWidth || eventY > dstHeight) {
				setBackgroundDrawable(normalDrawable);
			}
		}
		return super.onTouchEvent(event);
	}
}
