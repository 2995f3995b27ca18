/*
 * Checks what the plugin registered as "skynet" does at start-up with what the test game server
 * publishes for this package: a release number in AppArea.RELEASES and a build signature in
 * AppArea.GENUINE. Each test fills those maps, runs initialize, and then inspects the dialog or
 * intent that results. Setup starts the server, gives SkynetCache the activity and consumer key,
 * and reloads the plugins. Teardown stops the server and clears the static maps and feed URL, so
 * one test's values never reach the next.
 */
package com.dornero.android.impl;

import static android.os.Looper.getMainLooper;
import static com.dornero.android.user.LoginTestBase.forgetPlugins;
import static com.dornero.android.user.LoginTestBase.startGameServer;
import static com.dornero.android.user.LoginTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.dornero.stub.server.AppArea;
import com.dornero.stub.server.GameServer;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

/** SkynetPlugin's start-up against the stand-in server: the update check and app/init. */
@RunWith(RobolectricTestRunner.class)
public class SkynetPluginTest {
    private GameServer server;
    private Activity activity;
    private SkynetPlugin plugin;

    @Before
    public void start() throws Exception {
        server = startGameServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkynetCache.get().setCurrentActivity(activity);
        SkynetCache.get().put("consumer_key", "key");
        forgetPlugins();
        PluginManager plugins = PluginManager.getDefault(activity);
        plugins.loadAllPlugins();
        // The cast works only while the "skynet" name maps to a SkynetPlugin; anything else fails
        // every test here with ClassCastException.
        plugin = (SkynetPlugin) plugins.findPlugin("skynet");
    }

    @After
    public void stop() {
        server.stop();
        // These are static and shared by all tests, so leaving them set would change what the next
        // test's initialize sees.
        SkynetConfig.SKYNET_FEED_URL = null;
        AppArea.RELEASES.clear();
        AppArea.GENUINE.clear();
    }

    @Test
    public void updateDialogOnlyWhenANewerVersionIsOut() {
        // The release is derived from the build's own game_version, so the test holds for any
        // build: an equal number gives no dialog, and one higher, for example 8 against 7, gives
        // one.
        int version = Integer.parseInt(SkynetCache.get().getConfig("game_version"));
        AppArea.RELEASES.put(activity.getPackageName(), String.valueOf(version));
        initialize();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppArea.RELEASES.put(activity.getPackageName(), String.valueOf(version + 1));
        initialize();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof UpdateApkDialog && dialog.isShowing());
        // The message carries the new number, so for version 7 it must read "Version 8 is out."
        assertEquals("Version " + (version + 1) + " is out.", shadowOf(dialog).getMessage());
    }

    @Test
    public void downloadButtonFetchesThePackageAndHandsItToTheInstaller() throws Exception {
        // A release of 999 is taken to be newer than the build, so the update dialog appears and
        // its positive button starts the download.
        AppArea.RELEASES.put(activity.getPackageName(), "999");
        initialize();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The package arrives off the main thread, so the install intent is polled for; its data
        // must point at a file holding exactly the bytes the server served.
        Intent install = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("stand-in game package",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void buildThatIsNotGenuineOffersTheGenuineDownloadOrExit() {
        AppArea.GENUINE.put("key", "signature of the genuine build");
        initialize();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is taken from the plugin's own string resource, so the check follows its
        // wording.
        assertEquals(plugin.getString("dialog_initconfig_msg"), shadowOf(dialog).getMessage());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper; idling runs it before the started
        // activity is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(server.url() + "download/game.apk",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The negative button ends the game by killing its own process, which the shadow records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** SkynetPlugin.initialize as Skynet.initialize calls it; waits for both server answers. */
    private void initialize() {
        // Removing the last check time and the saved config, then waiting for both to return, is
        // how this helper knows that both the update check and app/init answered. Without the
        // removals, the second call in a test would pass at once on values left by the first.
        SharedPreferences prefs = plugin.getApplicationContext().getSharedPreferences("skynet", 0);
        prefs.edit().remove("last_check_update_time").commit();
        File config = new File(plugin.getApplicationContext().getFilesDir(), "server_config.data");
        config.delete();
        plugin.initialize(activity, "key", "secret", null, false);
        waitFor(() -> prefs.contains("last_check_update_time") && config.exists());
    }
}
