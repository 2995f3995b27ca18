package com.dornero.android.user.uidispose;

import android.view.View;

final class BindingPhoneBackClickListener implements View.OnClickListener {

    final BindingPhoneDialog owner;

    BindingPhoneBackClickListener(BindingPhoneDialog dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Each click opens a new TryPlayDialogUI and passes on the bind dialog's activity,
        // resource manager, result handler, plugin result and dialog.
        TryPlayDialogUI dialog = new TryPlayDialogUI();
        dialog.show(this.owner.activity, this.owner.resourceManager, this.owner.resultHandler, this.owner.pluginResult, this.owner.dialog);
    }
}
