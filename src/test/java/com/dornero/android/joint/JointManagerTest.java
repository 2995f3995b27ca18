/*
 * Drives JointManager only through Skynet's static API, after a real Skynet.initialize against the
 * test game server, and checks what reaches listeners, callbacks and plugins. Private fields are
 * read and swapped by reflection through getField and setField to reach the plugin set behind the
 * channel class and the login session. Each such change is undone in a finally block, so later
 * tests see the original state. Most checks idle the main looper, where answers are posted;
 * getSupportLogin is awaited on a latch instead, because its answer does not come through that
 * looper.
 */
package com.dornero.android.joint;

import static android.os.Looper.getMainLooper;
import static com.dornero.android.user.LoginTestBase.getField;
import static com.dornero.android.user.LoginTestBase.setField;
import static com.dornero.android.user.LoginTestBase.startGameServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.dornero.android.joint.api.ApiPlugin;
import com.dornero.android.joint.api.PluginInvoker;
import com.dornero.android.joint.login.JointLoginManager;
import com.dornero.android.joint.multi.SdkPluginTaiwan;
import com.dornero.stub.server.GameServer;
import com.s1.lib.plugin.Plugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The sdk_manager (JointManager) as Skynet reaches it: init, lifecycle and pass-through calls to
 * the channel class of skynet/jo/cfg, exit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JointManagerTest {

    /** A plugin behind the channel class, as the channel forwards lifecycle calls to. */
    public static class Probe extends Plugin {
        /**
         * Each hook appends a tag, so the test can check both that a forward happened and in what
         * order the three arrived.
         */
        final List<String> calls = new ArrayList<String>();

        public void onPause(Context context) {
            calls.add("pause");
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode);
        }

        public void submitExtraData(String data) {
            calls.add("extra " + data);
        }
    }

    private GameServer server;
    private Activity activity;
    /**
     * Written by the init listener and the callback lambdas; JUnit builds a new test object per
     * test, so each test starts with it empty.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void start() throws Exception {
        server = startGameServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void initialize(Skynet.InitListener listener) {
        Skynet.setInitListener(listener);
        Skynet.initialize(activity, new SkynetSettings("key", "secret"));
        // Idling runs the work that initialize posted to the main thread, so the listener has been
        // called by the time this returns.
        shadowOf(getMainLooper()).idle();
    }

    private final Skynet.InitListener initListener = new Skynet.InitListener() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onError(String message) {
            heard.add("error " + message);
        }
    };

    @Test
    public void initAnswersOnSuccessThroughTheChannel() {
        initialize(initListener);

        assertEquals(Arrays.asList("success"), heard);
        assertTrue(JointManager.getInstance().hasFinishInit());
    }

    @Test
    public void initRules() throws Exception {
        // The static sApiHandler is cleared to show that a lifecycle call without it throws
        // IllegalStateException; the saved handler is restored in finally because every other test
        // needs it.
        Object handler = getField(Skynet.class, null, "sApiHandler");
        setField(Skynet.class, null, "sApiHandler", null);
        try {
            assertThrows(IllegalStateException.class, () -> Skynet.onResume(activity));
        } finally {
            setField(Skynet.class, null, "sApiHandler", handler);
        }

        // The listener is taken when initialize runs: one set afterwards hears nothing.
        initialize(null);
        Skynet.setInitListener(initListener);
        // Anything the late listener could receive would have been posted by now, so an empty list
        // shows it heard nothing.
        shadowOf(getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), heard);
    }

    @Test
    public void lifecycleAndDataForwardsReachTheChannel() throws Exception {
        initialize(null);
        // The reflection takes two steps: first the pluginInstance held by ApiPlugin's invoker,
        // then that object's plugins set, read as the field SdkPluginTaiwan declares.
        Set<Plugin> behindChannel = getField(SdkPluginTaiwan.class,
                getField(PluginInvoker.class, ApiPlugin.getInstance(), "pluginInstance"), "plugins");
        Probe probe = new Probe();
        behindChannel.add(probe);
        try {
            Skynet.onPause(activity);
            Skynet.onActivityResult(activity, 7, Activity.RESULT_OK, null);
            Skynet.submitExtendData(activity, "{level:3}");
        } finally {
            // The set belongs to the shared channel instance, so the probe is removed even when a
            // forward throws.
            behindChannel.remove(probe);
        }

        // Order and arguments are both checked: request code 7 appears as "result 7", and the
        // extra data arrives unchanged.
        assertEquals(Arrays.asList("pause", "result 7", "extra {level:3}"), probe.calls);
    }

    @Test
    public void passThroughsTheChannelLacksAnswerWithoutACrash() throws Exception {
        initialize(null);
        Skynet.setGamePauseHandler(activity, () -> heard.add("pause"));
        Skynet.queryMyInfo(message -> heard.add("info"));
        Skynet.showDashboard(activity, () -> heard.add("dashboard"));

        assertFalse(Skynet.isNeedChangeAccountButton());
        // Of the two methods asked about, only exit reports true here.
        assertTrue(Skynet.isNeedAchieveMethod("exit"));
        assertFalse(Skynet.isNeedAchieveMethod("recharge"));
        // The api thread still works after the calls the channel does not offer.
        final CountDownLatch answered = new CountDownLatch(1);
        Skynet.getSupportLogin(activity, new Skynet.SkynetCallBack() {
            @Override
            public void onSuccess(String params) {
                answered.countDown();
            }

            @Override
            public void onFail(String params) {
            }
        });
        // The five-second bound keeps a stalled api thread from hanging the test.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        // None of the three pass-through callbacks above was ever answered.
        assertEquals(new ArrayList<String>(), heard);
    }

    @Test
    public void exitAnswersItsCallbackOnce() throws Exception {
        initialize(null);
        Skynet.OnGameExitCallBack exitCallBack = new Skynet.OnGameExitCallBack() {
            @Override
            public void onNoConfirmDialogExit() {
                heard.add("no dialog");
            }

            @Override
            public void onGameExit() {
                heard.add("exit");
            }
        };
        // Not logged in: CANCEL at once.
        Skynet.exit(activity, exitCallBack);
        assertEquals(Arrays.asList("no dialog"), heard);

        // Logged in: the channel asks its account plugins; none offers exit, so one CANCEL.
        Object accountSession = getField(JointLoginManager.class, JointLoginManager.getInstance(), "session");
        // The session is marked token-ready through reflection on its runtime class;
        // resetTokenReady in finally puts the logged-out state back for the tests that follow.
        accountSession.getClass().getMethod("setTokenReady", boolean.class).invoke(accountSession, true);
        try {
            Skynet.exit(activity, exitCallBack);
        } finally {
            JointLoginManager.getInstance().resetTokenReady(false);
        }
        // Each exit answers onNoConfirmDialogExit exactly once and never onGameExit, so two calls
        // leave two entries.
        assertEquals(Arrays.asList("no dialog", "no dialog"), heard);
    }
}
