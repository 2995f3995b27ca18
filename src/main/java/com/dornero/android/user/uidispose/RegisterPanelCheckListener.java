/*
 * Copies the agreement checkbox state into RegisterPanel.agreed, which RegisterSubmitClickListener
 * checks before it lets a registration go through.
 */
package com.dornero.android.user.uidispose;

import android.widget.CompoundButton;

final class RegisterPanelCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterPanel owner;

    RegisterPanelCheckListener(RegisterPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.agreed = isChecked;
    }
}
