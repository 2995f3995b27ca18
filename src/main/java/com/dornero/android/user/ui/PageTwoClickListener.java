/*
 * Click handler that first reports ActionCode.OPEN_PAGE_TWO through DsStateAPI and then switches
 * the LoginDialog to page 2.
 */
package com.dornero.android.user.ui;

import android.view.View;

import com.dsstate.track.DsStateAPI;
import com.dornero.android.user.bean.ActionCode;

final class PageTwoClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    PageTwoClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DsStateAPI.onActionReportEvent(Integer.valueOf(ActionCode.OPEN_PAGE_TWO));
        this.dialog.switchPage(2);
    }
}
