/*
 * Sets up a MobileAppTracker once and measures a session each time a host activity resumes.
 * onInitialize reads ADVERTISER_ID and CONVERSION_KEY from the app's manifest meta-data and
 * initialises the tracker with them. It then marks the user as existing and feeds the tracker
 * device identifiers, the advertising ID arriving later from a background AdvertisingIdTask.
 * onResume does nothing until onInitialize has set tracker, so initialisation must come first.
 * Apart from a debug log in onAppInit, the other lifecycle hooks are empty.
 */
package com.talvetro.hasoffer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mobileapptracker.MobileAppTracker;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.interfaces.ActivityListener;
import com.s1.lib.plugin.interfaces.OnAppInitListener;

public class SdkPluginHasoffer extends Plugin implements ActivityListener, OnAppInitListener {
    /**
     * Null until onInitialize runs; AdvertisingIdTask reads this field directly from its own
     * thread.
     */
    MobileAppTracker tracker = null;
    public static final String TAG = "SdkPluginHasoffer";
    private boolean initialized = false;

    private String advertiserId;
    private String conversionKey;

    private static byte[] lock = new byte[0];
    private static SdkPluginHasoffer instance ;
    private SdkPluginHasoffer(){}
    /**
     * Lazy creation of the single instance, rechecked inside the block guarded by the static lock.
     */
    public static SdkPluginHasoffer getInstance(){
        if(instance == null){
            synchronized (lock) {
                //防止多线程问题
                if (instance == null) {
                    instance = new SdkPluginHasoffer();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onInitialize(Context ctx) {
        if (SkynetConfig.DEBUG_VERSION) Log.e(TAG," -- onInitialize");
        if (!initialized){
            try {
                ApplicationInfo ai =ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                // getInt returns 0 when the key is missing, so advertiserId becomes "0" rather
                // than null. If metaData itself is null, the exception is caught and both fields
                // stay null, and they are still passed to init below.
                advertiserId = String.valueOf(ai.metaData.getInt("ADVERTISER_ID"));
                conversionKey = ai.metaData.getString("CONVERSION_KEY");
                if (SkynetConfig.DEBUG_VERSION) Log.e(TAG,"ADVERTISER_ID:" + advertiserId + ", CONVERSION_KEY:" + conversionKey);
                Log.d(TAG, "ADVERTISER_ID:"+advertiserId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MobileAppTracker.init(ctx, advertiserId, conversionKey);
            tracker = MobileAppTracker.getInstance();

            tracker.setExistingUser(true);
            // Runs concurrently with the lines below. It reports either the advertising ID or, if
            // that fails, ANDROID_ID a second time.
            new Thread(new AdvertisingIdTask(this,ctx)).start();
            tracker.setAndroidId(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
            try {
                // getDeviceId needs phone-state permission. A SecurityException or a null service
                // is swallowed, and the device ID is simply not set.
                TelephonyManager telephonyManager = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
                tracker.setDeviceId(telephonyManager.getDeviceId());
            } catch (SecurityException | NullPointerException e) {}
            try {
                // A null WifiManager or connection info is swallowed, which leaves the MAC address
                // unset.
                WifiManager manager = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE));
                WifiInfo wifiInfo = manager.getConnectionInfo();
                tracker.setMacAddress(wifiInfo.getMacAddress());
            } catch (NullPointerException ne) {}

            initialized = true;
            if (SkynetConfig.DEBUG_VERSION) Log.e(TAG," MAT ... 初始化完毕");
        }
    }

    @Override
    public void onAppInit(Activity activity) {
        if (SkynetConfig.DEBUG_VERSION) Log.e(TAG," 调到onAppInit");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onCreate(Context ctx, Bundle bundle) {
    }

    @Override
    public void onResume(Context ctx) {
        // Skips measurement until the tracker exists. ctx is cast to Activity, so it must be the
        // resumed activity itself.
        if (tracker != null) {
            if (SkynetConfig.DEBUG_VERSION) Log.e(TAG,"  -- onResume");
            tracker.setReferralSources((Activity)ctx);
            tracker.measureSession();
        }
    }

    @Override
    public void onPause(Context ctx) {
    }

    @Override
    public void onStop(Context ctx) {
    }

    @Override
    public void onDestroy(Context ctx) {
    }



}
