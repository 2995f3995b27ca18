package com.dornero.android.user.uidispose;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	final RetrievePasswordPhoneUI2 owner;

	BackClickListener2(RetrievePasswordPhoneUI2 ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View v) {
		// Rebuilds the login panel inside the same dialog instead of dismissing it.
		new LoginPanel().init(owner.activity, owner.listener, owner.dialog);
	}
}
