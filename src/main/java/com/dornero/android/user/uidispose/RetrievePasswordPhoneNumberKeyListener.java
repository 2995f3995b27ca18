/*
 * Back-key handler for the phone-number screen that returns to LoginPanel in the same dialog, the
 * same as the on-screen back button.
 */
package com.dornero.android.user.uidispose;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RetrievePasswordPhoneNumberKeyListener implements DialogInterface.OnKeyListener {
	final RetrievePasswordPhoneNumberUI owner;

	RetrievePasswordPhoneNumberKeyListener(RetrievePasswordPhoneNumberUI ui) {
		owner = ui;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the first back event is acted on and consumed, so holding the key does not rebuild
		// the login panel again and again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new LoginPanel().init(owner.activity, owner.resourceManager, owner.dialog);
			return true;
		}
		return false;
	}
}
