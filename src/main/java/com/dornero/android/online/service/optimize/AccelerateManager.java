/*
 * Builds the confirmation dialog for the speed-up offer, with all its texts taken from the
 * plugin's strings. Only the positive button starts the speed-up, through the SpeedUpHelper bound
 * to the given activity.
 */
package com.dornero.android.online.service.optimize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.dornero.android.online.service.impl.OnlineServicePlugin;

/** The speed-up offer the server enables (service/accelerate): confirmed, SpeedUpHelper runs it. */
public final class AccelerateManager {

    private AccelerateManager() {
    }

    /**
     * Returns the dialog unshown, so the caller decides when to show it. The negative button has
     * no listener and only closes it.
     */
    public static Dialog getDialog(final Activity activity) {
        OnlineServicePlugin plugin = OnlineServicePlugin.getInstance();
        return new AlertDialog.Builder(activity)
                .setTitle(plugin.getString("dgc_pop_speed_up"))
                .setMessage(plugin.getString("dgc_speed_up_tips"))
                .setPositiveButton(plugin.getString("dgc_chat_button_submit"),
                        (dialog, which) -> SpeedUpHelper.getInstance(activity).speedUp())
                .setNegativeButton(plugin.getString("dgc_chat_button_cancel"), null)
                .create();
    }
}
