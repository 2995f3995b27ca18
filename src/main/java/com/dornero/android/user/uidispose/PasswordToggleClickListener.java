/*
 * Click handler for the eye icon beside the register password field, flipping it between masked
 * and plain text. The flag lives in RegisterPanel.passwordHidden, so the icon, the transformation
 * and the flag change together on each click.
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

final class PasswordToggleClickListener implements View.OnClickListener {
	final RegisterPanel owner;
	final ImageView imageView;
	final EditText passwordField;

	PasswordToggleClickListener(RegisterPanel registerPanel,
			final ImageView seePassWordImg, final EditText regPassWord3) {
		this.owner = registerPanel;
		this.imageView = seePassWordImg;
		this.passwordField = regPassWord3;
	}

	@Override
	public final void onClick(View view) {
		// With the starting value true, the first click shows plain text with dgc_see_off, and the
		// second masks it again with dgc_see_on.
		if (this.owner.passwordHidden) {
			this.imageView.setImageResource(ResourceUtil.getResourceId(this.owner.activity.getPackageName(),"drawable",
					"dgc_see_off"));
			this.passwordField
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			this.owner.passwordHidden = false;
		} else {
			this.imageView.setImageResource(ResourceUtil.getResourceId(this.owner.activity.getPackageName(),"drawable",
					"dgc_see_on"));
			this.passwordField
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			this.owner.passwordHidden = true;
		}
		this.passwordField.postInvalidate();
		// Moves the cursor after the last character so typing resumes at the end once the
		// transformation changes; text that is not Spannable is left alone.
		CharSequence text = this.passwordField.getText();
		if (text instanceof Spannable) {
			Spannable sp = (Spannable) text;
			Selection.setSelection(sp, text.length());
		}
	}
}
