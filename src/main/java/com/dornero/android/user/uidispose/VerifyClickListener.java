/*
 * Verify-button handler of the phone-number screen: hides the keyboard, builds the full number
 * from areaCode and the input, and asks for a code only if PhoneValidator accepts the number.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.s1.lib.config.SkynetConfig;
import com.dornero.android.user.util.PhoneValidator;

final class VerifyClickListener implements View.OnClickListener {
	final RetrievePasswordPhoneNumberUI owner;

	VerifyClickListener(RetrievePasswordPhoneNumberUI ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		try {
			// Errors from hiding the keyboard are swallowed, so they cannot block the request.
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		} catch (Exception e) {
		}
		// Example: areaCode '852' and input ' 9123 4567 ' give '8529123 4567' after the trim, then
		// '85291234567' once the inner spaces are removed; with the empty prefix only the digits
		// remain.
		owner.username = owner.areaCode + owner.phoneInput.getText().toString().trim();
		owner.username = owner.username.replaceAll(" ", "");
		CharSequence sequence = owner.username;
		if (SkynetConfig.DEBUG_VERSION && sequence != null) {
			Log.d("RetrievePasswordPhoneUI", sequence.toString());
		}
		// An invalid number sends nothing and leaves the button enabled, though owner.username
		// already holds the built value.
		if (PhoneValidator.isValid(owner.activity, owner.username)) {
			owner.sendVerifyCode(owner.username);
		}
	}
}
