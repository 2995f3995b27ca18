/*
 * Closes the dialog, logs speedUpInfo under the view's tag in debug builds only, and then starts
 * the speed-up through the SpeedUpHelper obtained for the view's activity.
 */
package com.dornero.android.online.service.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.dornero.android.online.service.optimize.SpeedUpHelper;
import com.s1.lib.config.SkynetConfig;

/** Confirms the speed-up: runs it through the optimiser app (SpeedUpHelper). */
final class SpeedUpConfirmListener implements DialogInterface.OnClickListener {
    final CustomerServiceView view;
    final String speedUpInfo;

    SpeedUpConfirmListener(CustomerServiceView view, String speedUpInfo) {
        this.view = view;
        this.speedUpInfo = speedUpInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // speedUpInfo is used only in this debug log line.
        if (SkynetConfig.DEBUG_VERSION) {
            Log.d(view.tag, "speed up: " + speedUpInfo);
        }
        SpeedUpHelper.getInstance(view.activity).speedUp();
    }
}
