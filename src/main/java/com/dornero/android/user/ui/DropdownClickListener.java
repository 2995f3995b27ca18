/*
 * Toggles a LoginDialog's account popup. A click on the view with id 1040 reports action event
 * 1015, then shows the popup below the account layout, or dismisses it if it is already showing.
 */
package com.dornero.android.user.ui;

import android.view.View;

import com.dsstate.track.DsStateAPI;

final class DropdownClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    DropdownClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (view.getId()) {
            case 1040:
                DsStateAPI.onActionReportEvent(Integer.valueOf(1015));
                // Without a popup, the event is still reported but nothing else happens.
                if (this.dialog.accountPopup != null) {
                    if (!this.dialog.accountPopup.isShowing()) {
                        this.dialog.accountPopup.showAsDropDown(this.dialog.accountLayout);
                        return;
                    } else {
                        this.dialog.accountPopup.dismiss();
                        return;
                    }
                }
                return;
            // Clicks from any other view id are ignored and report nothing.
            default:
                return;
        }
    }
}
