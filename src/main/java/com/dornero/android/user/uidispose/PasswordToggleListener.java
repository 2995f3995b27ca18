/*
 * Toggles the bind-phone password field between hidden and plain text. It swaps the eye icon and
 * keeps page.passwordHidden in step, so the next tap goes the other way.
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

final class PasswordToggleListener implements View.OnClickListener {

	final BindPhoneDialog page;
	final ImageView icon;
	final EditText password;

	PasswordToggleListener(BindPhoneDialog page, ImageView image,
			EditText editText) {
		this.page = page;
		this.icon = image;
		this.password = editText;
	}

	@Override
	public final void onClick(View v) {
		// passwordHidden true means the text is hidden now, so this branch reveals it.
		if (page.passwordHidden) {
			page.passwordHidden = false;
			icon.setImageResource(ResourceUtil.getResourceId(page.activity
					.getPackageName(), "drawable", "dgc_see_off"));

			// 显示密码明文
			password.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			page.passwordHidden = true;
			icon.setImageResource(ResourceUtil.getResourceId(page.activity
					.getPackageName(), "drawable", "dgc_see_on"));

			// 恢复密码隐藏显示
			password.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}

		// Asks the field to redraw with its new transformation method.
		password.postInvalidate();
		// 切换后将EditText光标置于末尾
		CharSequence charSequence = password.getText();
		// Puts the cursor after the last character, for example position 3 for "abc". The
		// selection is only set when the text is Spannable, which guards the cast.
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
}
