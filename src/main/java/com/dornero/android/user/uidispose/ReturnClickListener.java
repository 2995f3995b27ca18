/*
 * Reports an event and opens the normal login view. It cancels the pending device login runnable
 * so it does not run later, then dismisses the dialog.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

import com.dsstate.track.DsStateAPI;

final class ReturnClickListener implements View.OnClickListener {
	final AutoLoginDialog dialog;

	ReturnClickListener(AutoLoginDialog autoLoginDialog) {
		dialog = autoLoginDialog;
	}

	public final void onClick(View arg0) {
		//存储点
		DsStateAPI.onActionReportEvent(Integer.valueOf(1009));
		dialog.plugin.showLoginView();
		dialog.plugin.removeCallbacks(dialog.deviceLoginRunnable);
		dialog.dismiss();
	}
}
