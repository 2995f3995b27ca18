/*
 * Switches the phone reset screen's password field between plain text and masked dots, and swaps
 * the eye icon to match. The current state lives in the shared passwordHidden flag on
 * RetrievePasswordPhoneUI, so every listener built for that screen sees the same value. Each click
 * flips that flag.
 */
package com.dornero.android.user.uidispose;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dornero.android.resource.ResourceUtil;

final class PasswordVisibilityToggleListener implements View.OnClickListener {
	final RetrievePasswordPhoneUI owner;

	final ImageView eyeIcon;
	final EditText passwordField;

 
	PasswordVisibilityToggleListener(final RetrievePasswordPhoneUI instance,
	final ImageView eye, final EditText edit) {
		owner = instance;
		eyeIcon = eye;
		passwordField = edit;
	}
	
	@Override
	public final void onClick(View paramView) {
		// The flag starts true, so the first click takes this branch and reveals the text.
		if (owner.passwordHidden.booleanValue()) {
			// 显示
			owner.passwordHidden = false;
			eyeIcon.setImageResource(ResourceUtil
					.getIdentifier(owner.activity.getPackageName(), "drawable",
							"dgc_see_off"));

			passwordField.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			// 隐藏为 *
			owner.passwordHidden = true;
			eyeIcon.setImageResource(ResourceUtil
					.getIdentifier(owner.activity.getPackageName(), "drawable",
							"dgc_see_on"));

			passwordField
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// Requests a redraw so the new transformation shows at once.
		passwordField.postInvalidate();
		// 切换后将EditText光标置于末尾
		CharSequence charSequence = passwordField.getText();
		// Moves the cursor after the last character. Selection works only on Spannable text, hence
		// the check.
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}

	}
}
