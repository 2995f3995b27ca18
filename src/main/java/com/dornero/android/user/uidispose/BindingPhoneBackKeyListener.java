/*
 * Keeps the back key from closing the binding dialog.
 */
package com.dornero.android.user.uidispose;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 屏蔽back
 */

final class BindingPhoneBackKeyListener implements DialogInterface.OnKeyListener {

	BindingPhoneBackKeyListener(BindingPhoneDialog bindPhoneDialog) {
		owner = bindPhoneDialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes only the first back press; repeats from a held key return false
		// and pass on to the dialog.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}

	final BindingPhoneDialog owner;
}
