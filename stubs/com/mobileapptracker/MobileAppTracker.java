// Stand-in for TUNE's MobileAppTracker SDK (HasOffers, not on Maven Central): records what it is
// given in its public fields; each measureSession adds one to sessions.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public class MobileAppTracker {

    private static MobileAppTracker instance;

    /** The install referrer Tracker received, also before init. */
    public static volatile String installReferrer;

    public String advertiserId;
    public String conversionKey;
    public boolean existingUser;
    public volatile String googleAdvertisingId;
    public volatile boolean limitAdTracking;
    public volatile String androidId;
    public String deviceId;
    public String macAddress;
    public String referralSource;
    public int sessions;

    public static synchronized void init(Context context, String advertiserId, String conversionKey) {
        instance = new MobileAppTracker();
        instance.advertiserId = advertiserId;
        instance.conversionKey = conversionKey;
    }

    public static synchronized MobileAppTracker getInstance() {
        return instance;
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    public void setGoogleAdvertisingId(String id, boolean limitAdTracking) {
        this.googleAdvertisingId = id;
        this.limitAdTracking = limitAdTracking;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /** The app that opened the activity, if any. */
    public void setReferralSources(Activity activity) {
        referralSource = activity.getCallingPackage();
    }

    public void measureSession() {
        sessions++;
    }
}
