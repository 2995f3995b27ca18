/*
 * The field registers itself as its own TextWatcher, so every edit redraws the right compound
 * drawable: the icon shows while text is present and is hidden when the field is empty.
 * onTouchEvent treats touches over that drawable as presses on it. Down swaps in the pressed icon,
 * and up clears the text, which hides the icon again through afterTextChanged.
 */
package com.dornero.android.user.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon on the right while it holds text; touching the icon empties it.
 */
public class ClearableEditText extends EditText implements TextWatcher {

	/**
	 * Null until setClearDrawables is called, so no icon shows before then.
	 */
	private Drawable clearDrawable;
	private Drawable pressedDrawable;

	public ClearableEditText(Context context) {
		super(context);
		addTextChangedListener(this);
	}

	/**
	 * The icon as shown, and as shown while it is touched.
	 */
	public void setClearDrawables(Drawable normal, Drawable pressed) {
		this.clearDrawable = normal;
		this.pressedDrawable = pressed;
		showIcon(normal);
	}

	private void showIcon(Drawable icon) {
		setCompoundDrawablesWithIntrinsicBounds(null, null, length() > 0 ? icon : null, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable icon = getCompoundDrawables()[2];
		// The hit area runs from the right edge inward by the padding plus the icon width; with
		// width 400, padding 10 and icon 40, touches at x of 350 or more count.
		if (icon != null && event.getX() >= getWidth() - getPaddingRight() - icon.getIntrinsicWidth()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				showIcon(pressedDrawable);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				setText("");
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void afterTextChanged(Editable s) {
		showIcon(clearDrawable);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
