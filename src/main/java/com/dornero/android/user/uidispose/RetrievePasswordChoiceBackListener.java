/*
 * Back button on the recovery choice screen. It reopens the phone-number screen in the same dialog
 * with an empty number, reusing this screen's activity and resource manager.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class RetrievePasswordChoiceBackListener implements View.OnClickListener {
	final RetrievePasswordChoiceUI owner;
	RetrievePasswordChoiceBackListener(final RetrievePasswordChoiceUI instance) {
		owner = instance;
	}
	
	 @Override
		public final void onClick(View paramView)
		{
		 new RetrievePasswordPhoneNumberUI().show(owner.activity,
		    	  		     owner.resourceManager, owner.dialog,
		    	  		     "");
		}
}
