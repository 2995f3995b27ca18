package com.dornero.android.user.uidispose;

import android.view.View;

final class ModuleLayoutClickListener implements View.OnClickListener {
ModuleLayoutClickListener(LoginPanel panel) {
	this.panel = panel;
}

public final void onClick(View v) {
	// Forwards 534 to the actionListener, which init must have set.
	this.panel.actionListener.onActionResult(534);
}

final LoginPanel panel;
}
