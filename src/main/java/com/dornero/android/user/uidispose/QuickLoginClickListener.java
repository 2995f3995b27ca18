/*
 * Reports code 534 to the panel's action listener when the module layout is tapped, relying on
 * init having set that listener.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class QuickLoginClickListener implements View.OnClickListener {
QuickLoginClickListener(LoginPanel panel) {
	this.panel = panel;
}

public final void onClick(View v) {
	this.panel.actionListener.onActionResult(534);
}

final LoginPanel panel;
}
