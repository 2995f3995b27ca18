/*
 * Continue-button handler that delivers the stored result to the handler and then closes the
 * trial-play dialog, the same steps as the back key.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class TryPlayContinueClickListener implements View.OnClickListener {
	final TryPlayDialogUI owner;

	TryPlayContinueClickListener(TryPlayDialogUI ui) {
		owner = ui;
	}

	@Override
	public final void onClick(View view) {
		owner.handler.onHandlePluginResult(owner.result);
		try {
			owner.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
