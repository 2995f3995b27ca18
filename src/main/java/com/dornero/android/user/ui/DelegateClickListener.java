/*
 * Forwards a click to the LoginDialog's clickListener when one is set; with none set, the click is
 * ignored.
 */
package com.dornero.android.user.ui;

import android.view.View;

final class DelegateClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    DelegateClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.dialog.clickListener != null) {
            this.dialog.clickListener.onClick(view);
        }
    }
}
