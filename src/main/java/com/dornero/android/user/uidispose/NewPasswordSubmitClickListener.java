/*
 * Confirm-button handler of SetNewPasswordUI: hides the keyboard, checks the new password's
 * length, and then either shows the rule message or passes the password to updatePassword.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dornero.android.resource.ResourceUtil;

final class NewPasswordSubmitClickListener implements View.OnClickListener {
	final SetNewPasswordUI owner;

	NewPasswordSubmitClickListener(SetNewPasswordUI ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) owner.activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// 强制隐藏软键盘
		try {
			// A failure to hide the keyboard is ignored, so it never stops the submission.
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);
		} catch (Exception e) {
		}
		// Whitespace at both ends is trimmed before the check, so '  abc123 ' counts as 6
		// characters.
		String password = owner.passwordInput.getText().toString().trim();
		// Accepted lengths are 6 to 12 inclusive; with 5 or 13 characters the rule toast is shown
		// and nothing is sent.
		if (password == null || password.length() < 6 || password.length() > 12) {
			Toast.makeText(
					owner.activity,
					ResourceUtil.getResId(owner.activity.getPackageName(), "string",
							"dgc_string_modify_pwd_gz"), Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			owner.updatePassword(password);
		}
	}
}
