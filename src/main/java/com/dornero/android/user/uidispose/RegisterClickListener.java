/*
 * Reports an event and opens the normal login view. It cancels only the pending guest login
 * runnable, then dismisses the dialog.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

import com.dsstate.track.DsStateAPI;

final class RegisterClickListener implements View.OnClickListener {

	final AutoLoginDialog dialog;

	RegisterClickListener(AutoLoginDialog autoLoginDialog) {
		dialog = autoLoginDialog;
	}

	public final void onClick(View arg0) {
		//存储点
		DsStateAPI.onActionReportEvent(Integer.valueOf(1009));
		dialog.plugin.showLoginView();
		dialog.plugin.removeCallbacks(dialog.guestLoginRunnable);
		dialog.dismiss();
	}

}
