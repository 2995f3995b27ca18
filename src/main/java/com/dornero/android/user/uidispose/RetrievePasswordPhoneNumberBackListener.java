/*
 * Back-button handler of the phone-number screen that rebuilds LoginPanel inside the same dialog
 * instead of closing it.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class RetrievePasswordPhoneNumberBackListener implements View.OnClickListener {
	final RetrievePasswordPhoneNumberUI owner;

	RetrievePasswordPhoneNumberBackListener(RetrievePasswordPhoneNumberUI ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View v) {
		new LoginPanel().init(owner.activity, owner.resourceManager, owner.dialog);
	}
}
