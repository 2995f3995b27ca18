/*
 * Opens the dialler with the number from the plugin string dgc_chat_contact_tel. ACTION_DIAL only
 * fills in the number, so the player still places the call.
 */
package com.dornero.android.online.service.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The service's phone number: opens the dialler with it. */
final class TelClickListener implements View.OnClickListener {
    final CustomerServiceView view;

    TelClickListener(CustomerServiceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.activity.startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + CustomerServiceView.plugin.getString("dgc_chat_contact_tel"))));
    }
}
