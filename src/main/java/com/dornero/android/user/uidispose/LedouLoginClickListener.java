/*
 * On tap, hides the soft keyboard for the clicked view's window, then reports code 531 to the
 * panel's action listener when one is set.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LedouLoginClickListener implements View.OnClickListener {
LedouLoginClickListener(LoginPanel panel) {
	this.panel = panel;
}

public final void onClick(View v) {
	InputMethodManager imm = (InputMethodManager)this.panel.activity.getSystemService("input_method");

	// Any exception from hiding the keyboard is swallowed, so the login action still goes through.
	try {
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	} catch (Exception ignored) {
	}

	if (this.panel.actionListener != null) {
		this.panel.actionListener.onActionResult(531);
	}

}

final LoginPanel panel;
}
