/*
 * Eye-icon click handler that flips SetNewPasswordUI's password field between masked and plain
 * text, keeping the shared passwordHidden flag and the icon in step.
 */
package com.dornero.android.user.uidispose;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.dornero.android.resource.ResourceUtil;

final class PasswordVisibilityToggle implements View.OnClickListener {
	final SetNewPasswordUI owner;
	final ImageView eyeIcon;

	PasswordVisibilityToggle(SetNewPasswordUI ui, ImageView view) {
		owner = ui;
		eyeIcon = view;
	}

	@Override
	public final void onClick(View v) {
		// passwordHidden starts true in SetNewPasswordUI, so the first tap reveals the text and
		// sets the see_off icon; the next tap masks it again and sets see_on.
		if (owner.passwordHidden) {
			owner.passwordHidden = false;
			eyeIcon.setImageResource(ResourceUtil.getResId(
					owner.activity.getPackageName(), "drawable",
					"dgc_see_off"));
			owner.passwordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			owner.passwordHidden = true;
			eyeIcon.setImageResource(ResourceUtil.getResId(
					owner.activity.getPackageName(), "drawable",
					"dgc_see_on"));
			owner.passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// After the redraw, the cursor is placed after the last character (for 'abc123', position
		// 6), so typing goes on at the end after the transformation swap.
		owner.passwordInput.postInvalidate();
		CharSequence text = owner.passwordInput.getText();
		// A selection can only be set on Spannable text, which an EditText's Editable is; any
		// other text is left as it is.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
}
