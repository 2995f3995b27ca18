/*
 * Back button on the phone reset screen. It reopens the phone-number screen in the same dialog and
 * passes on the number this screen was opened with.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class RetrievePasswordPhoneBackListener implements View.OnClickListener {
	final RetrievePasswordPhoneUI owner;
	
	RetrievePasswordPhoneBackListener(final RetrievePasswordPhoneUI instance) {
		owner = instance;
	}
	
	@Override
	public void onClick(View v) {
		new RetrievePasswordPhoneNumberUI().show(owner.activity,
				owner.resourceManager, owner.dialog, owner.phone);
	}
}
