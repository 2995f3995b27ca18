/*
 * Builds a tappable row with an icon and a label to its right, and keeps a checked flag that each
 * completed touch flips. The constructor builds both children, and setIcons supplies the off and
 * on drawables and shows the off one. toggle, setChecked and refreshIcon all pick the icon from
 * checked, skipping a null drawable.
 */
package com.s1.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ToggleImageView extends RelativeLayout {

	private ImageView icon;
	private TextView label;
	/**
	 * Starts false, matching the off icon that setIcons shows.
	 */
	private boolean checked = false;

	private ToggleListener listener;

	private Drawable onDrawable;
	private Drawable offDrawable;

	public interface ToggleListener {

		void onToggle();

	}

	private void setLabelText(String text) {
		label.setText(text);
	}

	private void setLabelSize(float size) {
		label.setTextSize(size);
	}

	private void setLabelColor(int color) {
		label.setTextColor(color);
	}

	private void setIcons(Drawable offDrawable, Drawable onDrawable,
			RelativeLayout.LayoutParams lp) {
		this.offDrawable = offDrawable;
		this.onDrawable = onDrawable;
		// The off icon is always shown here, so after an earlier setChecked(true) the icon
		// disagrees with checked until refreshIcon runs.
		icon.setImageDrawable(this.offDrawable);
		icon.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Only UP flips the state, so a cancelled gesture leaves it.
		case MotionEvent.ACTION_UP:
			toggle();
			break;
		}
		// toggle runs before super, so any click listener fired by the framework on up already
		// sees the new state.
		return super.onTouchEvent(event);
	}

	private ToggleImageView(Context context) {
		super(context);

		icon = new ImageView(context);
		// The fixed id lets the label's RIGHT_OF rule refer to the icon.
		icon.setId(60929);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(icon, lp);

		label = new TextView(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.RIGHT_OF, 60929);
		lp2.addRule(
				RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		addView(label, lp2);

		this.setFocusable(true);
		// Being long-clickable makes View.onTouchEvent consume the gesture from down onwards,
		// which is what lets the up event reach this handler.
		this.setLongClickable(true);
	}

	/**
	 * The flag flips even when the matching drawable is null, and the icon keeps its previous
	 * image. For example, with checked false and onDrawable null, checked becomes true but the off
	 * icon stays.
	 */
	private void toggle() {
		if (checked) {
			if (offDrawable != null)
				icon.setImageDrawable(offDrawable);
			checked = false;
		} else {
			if (onDrawable != null)
				icon.setImageDrawable(onDrawable);
			checked = true;
		}
	}

	/**
	 * Re-applies the icon for the current state, for example after setIcons has reset it to off.
	 */
	private void refreshIcon() {
		if (checked) {
			if (onDrawable != null)
				icon.setImageDrawable(onDrawable);
		} else {
			if (offDrawable != null)
				icon.setImageDrawable(offDrawable);
		}
	}

	private void setChecked(boolean checked) {
		this.checked = checked;
		if (this.checked) {
			if (onDrawable != null)
				icon.setImageDrawable(onDrawable);
		} else {
			if (offDrawable != null)
				icon.setImageDrawable(offDrawable);
		}
	}

	private void setListener(ToggleListener listener) {
		this.listener = listener;
	}

}
