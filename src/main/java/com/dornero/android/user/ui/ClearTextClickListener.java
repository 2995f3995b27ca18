/*
 * Click handler for a LoginDialog that empties only the password input and leaves the account
 * field as it is.
 */
package com.dornero.android.user.ui;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    ClearTextClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.passwordInput.setText("");
    }
}
