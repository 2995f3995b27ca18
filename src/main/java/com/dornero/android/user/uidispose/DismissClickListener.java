/*
 * Click handler for SetNewPasswordUI's back button that dismisses that screen's dialog.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final SetNewPasswordUI owner;

	DismissClickListener(SetNewPasswordUI ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View view) {
		owner.dialog.dismiss();
	}
}
