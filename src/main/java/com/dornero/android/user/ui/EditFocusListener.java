/*
 * Selects the given LinearLayout while a LoginDialog field has focus and deselects it when focus
 * leaves.
 */
package com.dornero.android.user.ui;

import android.view.View;
import android.widget.LinearLayout;

final class EditFocusListener implements View.OnFocusChangeListener {
    final LoginDialog dialog;
    final LinearLayout layout;

    EditFocusListener(LoginDialog loginDialog, LinearLayout linearLayout) {
        this.dialog = loginDialog;
        this.layout = linearLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.layout.setSelected(true);
            // Puts the cursor after the last password character, for example at position 6 for a
            // 6-character entry.
            this.dialog.passwordInput.setSelection(this.dialog.passwordInput.getText().length());
            return;
        }
        this.layout.setSelected(false);
    }
}
