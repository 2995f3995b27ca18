package com.dornero.android.user.uidispose;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RetrievePasswordChoiceKeyListener implements
		DialogInterface.OnKeyListener {
	final RetrievePasswordChoiceUI owner;

	RetrievePasswordChoiceKeyListener(final RetrievePasswordChoiceUI instance) {
		owner = instance;
	}

	@Override
	public final boolean onKey(DialogInterface paramDialogInterface,
			int paramInt, KeyEvent paramKeyEvent) {
		// Key code 4 is the back key. It acts on the release, so the phone screen's listener gets
		// no event of the same press, and once per press, not on auto-repeat. Returning true
		// consumes the key, so the dialog is not dismissed.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_UP)
				&& (paramKeyEvent.getRepeatCount() == 0)) {
			// 返回
			new RetrievePasswordPhoneNumberUI().show(owner.activity, owner.resourceManager,
					owner.dialog, "");
			return true;
		} else {
			return false;
		}
	}
}
