/*
 * A progress dialog whose message is the plugin's dgc_cs_waiting string, set once when it is
 * built.
 */
package com.dornero.android.online.service.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.dornero.android.online.service.impl.OnlineServicePlugin;

/** A spinner asking the player to wait. */
public class WaitingDialog extends ProgressDialog {

    public WaitingDialog(Context context) {
        super(context);
        setMessage(OnlineServicePlugin.getInstance().getString("dgc_cs_waiting"));
    }
}
