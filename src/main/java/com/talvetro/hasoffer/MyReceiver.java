/*
 * Forwards every broadcast it receives to a newly created Tracker, which handles the intent with
 * the same context.
 */
package com.talvetro.hasoffer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mobileapptracker.Tracker;

public class MyReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
		Tracker receiver = new Tracker();
        receiver.onReceive(context, intent);
    }
}
