/*
 * Click handler that swaps the shared dialog's content to RetrievePasswordChoiceUI, so the user
 * can pick another recovery method from the phone-number screen.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class OtherWayClickListener implements View.OnClickListener {
	final RetrievePasswordPhoneNumberUI owner;

	OtherWayClickListener(RetrievePasswordPhoneNumberUI ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View view) {
		new RetrievePasswordChoiceUI().initView(owner.activity, owner.resourceManager, owner.dialog);
	}
}
