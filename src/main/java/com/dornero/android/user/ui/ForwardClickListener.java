/*
 * Passes each click on to the LoginDialog's clickListener if it is non-null, so the dialog's owner
 * decides what the view does.
 */
package com.dornero.android.user.ui;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    ForwardClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.dialog.clickListener != null) {
            this.dialog.clickListener.onClick(view);
        }
    }
}
