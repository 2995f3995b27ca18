package com.dornero.android.online.service.ui;

import android.view.View;

/** The title bar's close button: closes the customer service. */
final class CloseClickListener implements View.OnClickListener {
    final CustomerServiceView view;

    CloseClickListener(CustomerServiceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.activity.finish();
    }
}
