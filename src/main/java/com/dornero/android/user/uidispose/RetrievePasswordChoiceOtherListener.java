/*
 * Click handler for the "other" link on the recovery choice screen. It builds a
 * RetrievePasswordOtherUI and lays it out in the same dialog with this screen's activity and
 * resource manager.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class RetrievePasswordChoiceOtherListener implements View.OnClickListener {
	final RetrievePasswordChoiceUI owner;
	RetrievePasswordChoiceOtherListener(final RetrievePasswordChoiceUI instance) {
		owner = instance;
	}
	
	@Override
	public final void onClick(View paramView) {
	  new RetrievePasswordOtherUI()
	    .setup(owner.activity, 
	           owner.resourceManager, 
	           owner.dialog);
	}
}
