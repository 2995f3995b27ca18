/*
 * Back button on the security-question screen. It rebuilds the recovery choice screen in the same
 * dialog, passing on this screen's activity and resource manager.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class RetrievePasswordOtherBackListener implements View.OnClickListener {
	final RetrievePasswordOtherUI owner;
	RetrievePasswordOtherBackListener(final RetrievePasswordOtherUI instance) {
		owner = instance;
	}
	
	@Override
	public final void onClick(View paramView) {
		// 返回
		new RetrievePasswordChoiceUI().initView(owner.activity,
				owner.resourceManager, owner.dialog);
	}
}
