/*
 * Cancel listener set on each agreement dialog. The back key and ServiceDialogBackListener trigger
 * it, and it reads the window's decor view without keeping it.
 */
package com.dornero.android.user.uidispose;

import android.content.DialogInterface;

final class ServiceDialogCancelListener implements DialogInterface.OnCancelListener {
    final ServiceAgreementDialog owner;

    ServiceDialogCancelListener(ServiceAgreementDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.dialog.getWindow().getDecorView();
    }
}
