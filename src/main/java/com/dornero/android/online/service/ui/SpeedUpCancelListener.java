/*
 * Closes the speed-up dialog when the player declines, and runs nothing else.
 */
package com.dornero.android.online.service.ui;

import android.content.DialogInterface;

/** Declines the speed-up. */
final class SpeedUpCancelListener implements DialogInterface.OnClickListener {
    final CustomerServiceView view;

    SpeedUpCancelListener(CustomerServiceView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
