/*
 * Submits the phone reset form. It hides the keyboard and reads the trimmed code and new password
 * from the dialog's views. It calls owner.submitPasswordReset only when the code is non-empty and
 * the password is 6 to 12 characters long; otherwise it shows a toast and returns.
 */
package com.dornero.android.user.uidispose;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dornero.android.resource.ResourceUtil;

final class RetrievePasswordPhoneSubmitListener implements View.OnClickListener {
	final RetrievePasswordPhoneUI owner;
	
	RetrievePasswordPhoneSubmitListener(final RetrievePasswordPhoneUI instance) {
		owner = instance;
	}
	
	@Override
	public final void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any exception from hiding the keyboard is swallowed, so the form is still checked.
		try {
			inputMethodManager.hideSoftInputFromWindow(v
					.getWindowToken(), 0);
		} catch (Exception localException) {
		}

		String code = ((EditText) owner.dialog
				.findViewById(ResourceUtil.getIdentifier(
						owner.activity.getPackageName(), "id",
						"dgc_rpp2_code"))).getText().toString()
				.trim();

		String password = ((EditText) owner.dialog
				.findViewById(ResourceUtil.getIdentifier(
						owner.activity.getPackageName(), "id",
						"dgc_rpp2p_pwdedit"))).getText().toString()
				.trim();

		// The code is checked first, so with both fields empty the user sees only the code prompt.
		if ((code == null) || (code.length() == 0)) {
			Toast.makeText(
					owner.activity,
					ResourceUtil.getIdentifier(owner.activity.getPackageName(),
							"string", "dgc_phone_register_qsryzm"),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Length is counted after trimming. For example, "  abc123  " counts as 6 and passes,
		// while a 13-character password fails.
		if ((password != null) && (password.length() >= 6)
				&& (password.length() <= 12)) {
			owner.submitPasswordReset(code, password);
		} else {
			Toast.makeText(
					owner.activity,
					ResourceUtil.getIdentifier(owner.activity.getPackageName(),
							"string", "dgc_phone_register_6_12mm"),
					Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
