// Stand-in for TUNE's MobileAppTracker install-referrer receiver (not on Maven Central): keeps the
// referrer of the com.android.vending.INSTALL_REFERRER broadcast for MobileAppTracker.
package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Tracker extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MobileAppTracker.installReferrer = intent.getStringExtra("referrer");
    }
}
