/*
 * Runs the SDK start sequence (initialize, onCreate, onResume) and a registration, then checks
 * what each tracker received. The checks cover fields on the MobileAppTracker and AppsFlyerLib
 * instances, lines in AdbertTrace.SENT, and track strings in SocialArea.TRACKS. tracked matches
 * only when a single track string contains every part, so parts spread over different tracks never
 * count as a match.
 */
package com.talvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.adbert.AdbertTrace;
import com.appsflyer.AppsFlyerLib;
import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.dornero.android.user.LoginTestBase;
import com.dornero.stub.server.SocialArea;
import com.mobileapptracker.MobileAppTracker;
import com.talvetro.hasoffer.SdkPluginHasoffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The trackers (MobileAppTracker, AppsFlyer, Adbert, the SDK's own active and register
 * tracks) as the SDK's start, lifecycle and a registration drive them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackersTest extends LoginTestBase {

    /** Whether one track the server got holds all the parts. */
    private static boolean tracked(String... parts) {
        return SocialArea.TRACKS.stream().anyMatch(data -> Arrays.stream(parts).allMatch(data::contains));
    }

    @Test
    public void trackersGetTheIdsTheSdkHandsThem() throws Exception {
        // The Android id is set before initialize so that AppsFlyerLib is handed this value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SkynetSettings settings = new SkynetSettings("key", "secret");
        settings.getParams().put("APPSFLYER_DEV_KEY", "af-dev-key");
        Skynet.initialize(activity, settings);
        Skynet.onCreate(activity, null);
        MobileAppTracker mat = MobileAppTracker.getInstance();
        // Sessions is read before onResume, which must raise it by exactly one.
        int sessions = mat.sessions;
        Skynet.onResume(activity);
        // The install-referrer broadcast must carry its referrer string through to
        // MobileAppTracker.installReferrer.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
        // Waits for both the advertising-id lookup and a track holding the consumer key between
        // bars.
        waitFor(() -> mat.googleAdvertisingId != null && tracked("|1001|key|"));
        assertEquals(Arrays.asList("170001", "minovia-col-conversion", sessions + 1, "utm_source=ad"),
                Arrays.asList(mat.advertiserId, mat.conversionKey, mat.sessions, MobileAppTracker.installReferrer));
        assertEquals(Arrays.asList("af-dev-key", "a1b2c3d4"),
                Arrays.asList(AppsFlyerLib.getInstance().devKey, AppsFlyerLib.getInstance().androidId));
        assertTrue(AdbertTrace.SENT.contains("20001 minovia-col-apply"));

        // A registration (the quick login) sends the register track with the new player's id.
        click(openLogin(), "dgc_moudle_layout");
        // The register track carries the new player's open id without its first three characters.
        String playerId = ((Bundle) answer()).getString("open_id").substring(3);
        waitFor(() -> tracked("|1102|key|", "|" + playerId + "|"));
    }

    @Test
    public void matStartsWithoutThePhoneStatePermission() throws Exception {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // A new start of the app: the plugins are made and initialised afresh.
        forgetPlugins();
        // The hasoffer plugin's static instance is cleared by reflection so that initialize builds
        // it anew instead of reusing an earlier one.
        setField(SdkPluginHasoffer.class, null, "instance", null);
        Skynet.initialize(activity, new SkynetSettings("key", "secret"));
        // Without the permission the start still completes, and the MAC address is filled.
        assertNotNull(MobileAppTracker.getInstance().macAddress);
    }
}
