package com.dornero.android.impl;

import android.content.DialogInterface;

/**
 * Confirms the notice: closes it and lets the game go on.
 */
final class SureClickListener implements DialogInterface.OnClickListener {
    SureClickListener(SkynetPlugin plugin) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
