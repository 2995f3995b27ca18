/*
 * Click handler that switches the LoginDialog to page 1, without reporting any action event first.
 */
package com.dornero.android.user.ui;

import android.view.View;

final class PageOneClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    PageOneClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.switchPage(1);
    }
}
