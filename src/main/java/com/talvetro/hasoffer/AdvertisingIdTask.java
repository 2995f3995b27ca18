/*
 * Runs off the main thread to give the tracker a device identifier. It asks Google Play services
 * for the advertising ID and limit-ad-tracking flag, and if that lookup throws any of the caught
 * exceptions it reports the Settings.Secure ANDROID_ID instead.
 */
package com.talvetro.hasoffer;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdvertisingIdTask implements Runnable {
    final SdkPluginHasoffer plugin;
    final Context context;
    AdvertisingIdTask(SdkPluginHasoffer plugin,Context context){
        this.plugin = plugin;
        this.context = context;

    }
    public final void run() {
        try {
            // This lookup can block on I/O, which is why SdkPluginHasoffer runs the task on a new
            // Thread rather than inline.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(plugin.getApplicationContext());
            plugin.tracker.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | NullPointerException e) {
            plugin.tracker.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }
}
