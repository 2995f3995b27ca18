/*
 * Reacts to focus changes on a LoginDialog's account field by toggling its account layout's
 * selected state. Gaining focus also makes the dropdown arrow unfocusable and unselected.
 */
package com.dornero.android.user.ui;

import android.view.View;

final class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginDialog dialog;

    AccountFocusListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.dialog.accountLayout.setSelected(true);
            this.dialog.dropdownArrow.setFocusable(false);
            this.dialog.dropdownArrow.setSelected(false);
            return;
        }
        this.dialog.accountLayout.setSelected(false);
    }
}
