/*
 * Opens the password-retrieval screen, handing it the panel's activity, resource loader and
 * dialog, plus an empty string as the last argument.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class ForgotPasswordClickListener implements View.OnClickListener {
ForgotPasswordClickListener(final LoginPanel panel) {
	this.panel = panel;
}

public final void onClick(View v) {
	(new RetrievePasswordPhoneNumberUI()).show(this.panel.activity, this.panel.resourceLoader, this.panel.dialog, "");
}

final LoginPanel panel;
}
