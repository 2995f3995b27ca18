/*
 * Reports code 532 to the panel's action listener on tap, relying on init having set that
 * listener.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class GuestModeClickListener implements View.OnClickListener {
GuestModeClickListener(LoginPanel panel) {
	this.panel = panel;
}

public final void onClick(View v) {
	this.panel.actionListener.onActionResult(532);
}

final LoginPanel panel;
}
