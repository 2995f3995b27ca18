/*
 * Dialog button listener that closes the dialog and then kills the current process.
 */
package com.dornero.android.impl;

import android.content.DialogInterface;
import android.os.Process;

/**
 * Ends the game's process.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    ExitClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Nothing after this line runs.
        Process.killProcess(Process.myPid());
    }
}
