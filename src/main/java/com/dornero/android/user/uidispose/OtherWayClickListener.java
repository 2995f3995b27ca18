package com.dornero.android.user.uidispose;

import android.view.View;

final class OtherWayClickListener implements View.OnClickListener {
	final RetrievePasswordPhoneUI2 owner;

	OtherWayClickListener(RetrievePasswordPhoneUI2 ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View view) {
		// Switches the same dialog to the recovery choice screen.
		new RetrievePasswordChoiceUI().initView(owner.activity, owner.listener, owner.dialog);
	}
}
