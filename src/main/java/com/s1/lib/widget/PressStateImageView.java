/*
 * Applies the same press logic as the button, but to the foreground image through
 * setImageDrawable, so any background stays untouched. setDrawables stores the pair and shows the
 * normal image. onTouchEvent switches images per touch action and then forwards the event to
 * ImageView.
 */
package com.s1.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class PressStateImageView extends ImageView {

	private Drawable normalDrawable;
	private Drawable pressedDrawable;

	/**
	 * Until this runs both fields are null, and a touch would then clear the image.
	 */
	private void setDrawables(Drawable normal, Drawable pressed) {
		this.normalDrawable = normal;
		this.pressedDrawable = pressed;
		setImageDrawable(normalDrawable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setImageDrawable(pressedDrawable);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setImageDrawable(normalDrawable);
			break;
		case MotionEvent.ACTION_MOVE:
			int eventX = (int) event.getX();
			int eventY = (int) event.getY();
			int dstWidth = getWidth();
			int dstHeight = getHeight();
			// Leaving past the right or bottom edge restores the normal image. Only those two edges
			// are checked.
			if (eventX > dstWidth || eventY > dstHeight) {
				setImageDrawable(normalDrawable);
			}
		}
		// Forwarding keeps ImageView's click handling, and its result is returned unchanged.
		return super.onTouchEvent(event);
	}

	private PressStateImageView(Context context) {
		super(context);
	}
}
