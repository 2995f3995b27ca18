/*
 * Swaps this image view's background between a normal and a pressed drawable as touch events
 * arrive. The three-argument constructor stores both drawables, centres the image and shows the
 * normal background. The touch handler then picks the background for each action and always passes
 * the event on to ImageView.
 */
package com.s1.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class PressImageView extends ImageView {

	private Drawable normalDrawable;
	private Drawable pressedDrawable;

	/**
	 * Leaves both drawables null, so touches on a view built this way set a null background.
	 */
	private PressImageView(Context context) {
		super(context);
	}
	
	private PressImageView(Context context, Drawable normal, Drawable pressed) {
		super(context);
		this.normalDrawable = normal;
		this.pressedDrawable = pressed;
		this.setScaleType(ScaleType.CENTER);
		this.setBackgroundDrawable(normalDrawable);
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
			// Moving past the right or bottom edge restores the normal background, for example
			// width 100 and x 120. Only those two edges are checked, so a move to a negative x or
			// y keeps the pressed look.
			if (eventX > dstWidth || eventY > dstHeight) {
				setBackgroundDrawable(normalDrawable);
			}
		}
		// Forwarding to ImageView keeps the framework's own click and press handling, and its
		// return value is passed back unchanged.
		return super.onTouchEvent(event);
	}
}
