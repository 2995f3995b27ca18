/*
 * Key listener for the login dialog that returns false for every key, so no event is consumed and
 * the dialog's default key handling still runs.
 */
package com.dornero.android.user.uidispose;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
DialogKeyListener(LoginPanel panel) {
	this.panel = panel;
}

public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
	return false;
}

final LoginPanel panel;
}
