/*
 * Button handler that opens BindingPhoneDialog from the trial-play dialog, passing the handler and
 * result on instead of delivering them here.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class TryPlayBindPhoneClickListener implements View.OnClickListener {
	final TryPlayDialogUI owner;

	TryPlayBindPhoneClickListener(TryPlayDialogUI ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View view) {
		new BindingPhoneDialog().init(owner.activity, owner.resourceManager,
				owner.dialog, "", owner.handler, owner.result);
	}
}
