package com.dornero.android.impl;

import android.content.DialogInterface;

/**
 * Confirms the notice: closes it and lets the game go on.
 */
final class SureClickListener implements DialogInterface.OnClickListener {
    final SkynetPlugin plugin;

    SureClickListener(SkynetPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
