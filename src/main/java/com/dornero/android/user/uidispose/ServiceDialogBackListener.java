/*
 * Back button of the agreement dialog; it cancels rather than dismisses, so the dialog's cancel
 * listener also runs.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class ServiceDialogBackListener implements View.OnClickListener {
	    final ServiceAgreementDialog owner;
	
	    ServiceDialogBackListener(ServiceAgreementDialog owner) {
	        this.owner = owner;
	    }
	
	    @Override
	    public final void onClick(View v) {
	    		owner.dialog.cancel();
	    }
}
