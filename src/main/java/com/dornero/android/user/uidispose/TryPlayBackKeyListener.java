/*
 * Back-key handler of the trial-play dialog that first delivers the stored PluginResult to the
 * handler, then closes the dialog.
 */
package com.dornero.android.user.uidispose;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TryPlayBackKeyListener implements DialogInterface.OnKeyListener {
	final TryPlayDialogUI owner;

	TryPlayBackKeyListener(TryPlayDialogUI ui) {
		owner = ui;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The result is delivered before the dismiss, and a failed dismiss is only printed, so
			// the handler is told even if the dialog cannot be closed.
			owner.handler.onHandlePluginResult(owner.result);
			try {
				owner.dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
}
