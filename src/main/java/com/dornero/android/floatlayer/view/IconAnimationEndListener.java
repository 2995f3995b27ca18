/*
 * Runs when the FloatLayerView container's animation ends. It places the container at the stored
 * left and top as a square of the owner's currentSize, then queues MSG_HIDE after HIDE_DELAY_MS.
 */
package com.dornero.android.floatlayer.view;

import android.view.animation.Animation;

final class IconAnimationEndListener implements Animation.AnimationListener {
	final FloatLayerView owner;
	final int left, top;
	
	IconAnimationEndListener(FloatLayerView owner, int left, int top) {
		this.owner = owner;
		this.left = left;
		this.top = top;
	}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The finished animation is cleared before the final layout, so its transform isn't drawn
        // on top of the new bounds.
        this.owner.container.clearAnimation();
        this.owner.container.layout(
                this.left, this.top, this.left + this.owner.currentSize, this.top + this.owner.currentSize);
        this.owner.handler.sendEmptyMessageDelayed(FloatLayerView.MSG_HIDE, FloatLayerView.HIDE_DELAY_MS);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
