/*
 * On every click, reports action event 1024 through DsStateAPI and then switches the LoginDialog's
 * register view to page 12.
 */
package com.dornero.android.user.ui;

import android.view.View;

import com.dsstate.track.DsStateAPI;

final class RegisterReportClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    RegisterReportClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DsStateAPI.onActionReportEvent(1024);
        this.dialog.switchRegisterPage(12);
    }
}
