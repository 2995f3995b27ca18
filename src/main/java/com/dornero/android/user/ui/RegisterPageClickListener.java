/*
 * Click handler that switches the LoginDialog's register view to page 11 and reports no action
 * event.
 */
package com.dornero.android.user.ui;

import android.view.View;

final class RegisterPageClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    RegisterPageClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.switchRegisterPage(11);
    }
}
