/*
 * Handles the bind-phone page's back button. It passes the same Dialog, phone, result handler and
 * result to a new BindingPhoneDialog.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class BindPhoneBackClickListener implements View.OnClickListener {

	final BindPhoneDialog page;

	BindPhoneBackClickListener(BindPhoneDialog page2) {
		page = page2;
	}

	@Override
	public final void onClick(View v) {
		// Example: "85312345678" becomes "12345678". The shortened value is written back to
		// page.phone.
		if (page.phone.startsWith("852") || page.phone.startsWith("853")) {
			//去除手机前缀
			page.phone = page.phone.substring(3, page.phone.length());
		}
		
		BindingPhoneDialog dialog = new BindingPhoneDialog();
		dialog.init(page.activity, page.resourceManager, page.dialog, page.phone,
				page.resultHandler, page.result);
	}

}
