/*
 * Records action event 1024, then opens the phone registration panel over the same activity,
 * resource loader and dialog, with an empty string as the last argument.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

import com.dsstate.track.DsStateAPI;

final class QuickRegisterClickListener implements View.OnClickListener {
QuickRegisterClickListener(LoginPanel panel) {
	this.panel = panel;
}

public final void onClick(View v) {
	DsStateAPI.onActionReportEvent(Integer.valueOf(1024));
	new PhoneRegisterPanel().show(this.panel.activity, this.panel.resourceLoader, this.panel.dialog, "");
}

final LoginPanel panel;
}
