/*
 * Back-key handler for SetNewPasswordUI's dialog that closes the dialog.
 */
package com.dornero.android.user.uidispose;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	final SetNewPasswordUI owner;

	DialogBackKeyListener(SetNewPasswordUI ui) {
		owner = ui;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Only the first event of a held key acts; returning true consumes it, so the dialog's
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			owner.dialog.dismiss();
			return true;
		}
		return false;
	}
}
