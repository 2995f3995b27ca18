package com.dornero.android.online.service.ui;

import android.os.Message;
import android.view.View;

import com.s1.lib.plugin.MessageDispatcher;

/**
 * The account manager menu item: asks the account plugin (message 8196) for its account centre
 * over the customer service's activity.
 */
final class AccountManagerClickListener implements View.OnClickListener {
    final CustomerServiceView view;

    AccountManagerClickListener(CustomerServiceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 8196;
        msg.obj = view.activity;
        MessageDispatcher.getInstance().sendMessage(msg);
    }
}
