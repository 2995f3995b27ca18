package com.dornero.android.user.uidispose;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RetrievePasswordOtherKeyListener implements DialogInterface.OnKeyListener {
	final RetrievePasswordOtherUI owner;
	RetrievePasswordOtherKeyListener(final RetrievePasswordOtherUI instance) {
		owner = instance;
	}
	
	@Override
	public final boolean onKey(DialogInterface paramDialogInterface,
			int paramInt, KeyEvent paramKeyEvent) {
		// A single back press returns to the choice screen in the same dialog, on its release, so
		// the choice screen's listener gets no event of it. Returning true consumes it, so the
		// dialog stays open.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_UP)
				&& (paramKeyEvent.getRepeatCount() == 0)) {
			// 返回
			new RetrievePasswordChoiceUI().initView(owner.activity,
					owner.resourceManager, owner.dialog);
			return true;
		} else {
			return false;
		}
	}
}
