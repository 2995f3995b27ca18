/*
 * Switches from the auto-login dialog to the normal login view. It reports an event, opens that
 * view and cancels the pending ledou and third-party login runnables so neither runs afterwards.
 * Then it dismisses the dialog.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

import com.dsstate.track.DsStateAPI;

final class LoginClickListener implements View.OnClickListener {

	final AutoLoginDialog dialog;

	LoginClickListener(AutoLoginDialog autoLoginDialog) {
		dialog = autoLoginDialog;
	}

	public final void onClick(View arg0) {
		//存储点
		DsStateAPI.onActionReportEvent(Integer.valueOf(1009));
		dialog.plugin.showLoginView();
		dialog.plugin.removeCallbacks(dialog.ledouLoginRunnable);
		dialog.plugin.removeCallbacks(dialog.thirdPartyLoginRunnable);
		dialog.dismiss();
	}

}
