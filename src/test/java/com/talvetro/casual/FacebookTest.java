/*
 * Tests Skynet's Facebook channel under Robolectric: each test opens the login or share view,
 * builds the activity the SDK started from its intent, and checks what the game was told through
 * the base class's heard list and answer(). Static state is shared between tests: the current
 * AccessToken (reset before each test), ShareDialog.SHOWN, AppEventsLogger.EVENTS and the isFBAdv
 * flag in SkynetCache, which the app-events test puts back to false when it ends.
 */
package com.talvetro.casual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dornero.android.Skynet;
import com.dornero.android.joint.multi.UserFactory;
import com.dornero.android.user.LoginTestBase;
import com.dornero.stub.server.AccountArea;
import com.dornero.stub.server.SocialArea;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.ShareDialog;
import com.s1.lib.internal.SkynetCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Facebook login, share and app events through Skynet, the Facebook stand-in and the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookTest extends LoginTestBase {

    /** Facebook's request code of its login screen. */
    private static final int LOGIN = 64206;

    /** The login activity of an app that does not define facebook_app_id. */
    public static class WithoutAppId extends DskyFBActivity {
        /**
         * A package name the app has no resources under; the test below expects building this
         * activity to throw Resources.NotFoundException.
         */
        @Override
        public String getPackageName() {
            return "no.such.app";
        }
    }

    @Before
    public void logOutOfFacebook() {
        // Every test starts logged out of Facebook, so the first login has no kept token to reuse.
        AccessToken.setCurrentAccessToken(null);
    }

    /** Creates the activity the SDK started; its Facebook screen answers when the looper runs. */
    private <T extends Activity> T started(Class<T> type) throws Exception {
        // Peeking leaves the intent queued; getNextStartedActivity on the next line takes it, so a
        // later call waits for the next activity the SDK starts.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only create() runs here, not start or resume.
        return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).create().get();
    }

    /** Asks for the Facebook login, past JointManager's 2 s throttle. */
    private DskyFBActivity openFacebookLogin() throws Exception {
        allowLogin();
        Skynet.openLoginView(activity, "extra", "facebook");
        return started(DskyFBActivity.class);
    }

    @Test
    public void loginReachesTheGameWithTheFacebookUsersAccount() throws Exception {
        openFacebookLogin();
        Bundle extras = (Bundle) answer();
        // The server account is found from the Facebook token now current, so its open_id is "oid"
        // plus the account id, e.g. id 100001 gives "oid100001".
        AccountArea.Member member = SocialArea.FACEBOOK.get(AccessToken.getCurrentAccessToken().getToken());
        assertEquals("oid" + member.id, extras.getString("open_id"));
        assertEquals("extra", extras.getString("extra_info"));

        // The next login uses the kept Facebook token and reaches the same account.
        heard.clear();
        openFacebookLogin();
        // heard was cleared above, so this answer is the second login's, and it must name the same
        // account as the first.
        assertEquals(extras.getString("open_id"), ((Bundle) answer()).getString("open_id"));
    }

    @Test
    public void cancelBackAndAFacebookErrorAnswerTheGame() throws Exception {
        // Three logins in turn: the first is cancelled, the second closed with the back key, and
        // the third returns OK with an error extra.
        shadowOf(openFacebookLogin()).callOnActivityResult(LOGIN, Activity.RESULT_CANCELED, null);
        openFacebookLogin().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(openFacebookLogin()).callOnActivityResult(LOGIN, Activity.RESULT_OK,
                new Intent().putExtra("error", "network"));
        // The three answers may arrive only after the looper runs, so the test waits for all of
        // them before comparing.
        waitFor(() -> heard.size() == 3);
        // Cancel and back each answer code 1; the Facebook error answers code 5, in the order the
        // logins were made.
        assertEquals(Arrays.<Object>asList(1, 1, 5), heard);
    }

    @Test
    public void withoutAnAppIdTheLoginActivityFails() throws Exception {
        // setup() creates, starts and resumes the activity, so the exception can come from any of
        // those steps.
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(WithoutAppId.class).setup());
    }

    @Test
    public void shareAnswersOk() throws Exception {
        Map<String, Object> link = new HashMap<String, Object>();
        link.put("ContentTitle", "Minovia");
        link.put("ContentDescription", "Join me");
        link.put("ContentUrl", "https://game.example/invite");
        link.put("ImageUrl", "https://game.example/icon.png");
        // Either callback adds to heard, which answer() then gives back ("shared" or "not
        // shared").
        Skynet.openShareView(activity, "facebook", link, new Skynet.SkynetCallBack() {
            @Override
            public void onSuccess(String params) {
                heard.add("shared");
            }

            @Override
            public void onFail(String params) {
                heard.add("not shared");
            }
        });
        started(DskyFBShareActivity.class);
        assertEquals("shared", answer());
        // SHOWN is static and can hold shares from earlier tests, so only its last entry belongs
        // to this one.
        assertEquals("https://game.example/invite",
                ShareDialog.SHOWN.get(ShareDialog.SHOWN.size() - 1).contentUrl.toString());
    }

    @Test
    public void appEventsOnResumeAndPauseOnlyWithIsFBAdv() throws Exception {
        // EVENTS is static; it is cleared so that only this test's events are compared.
        AppEventsLogger.EVENTS.clear();
        Skynet.onResume(activity);
        Skynet.onPause(activity);
        // With isFBAdv off, resume and pause log no app events.
        assertEquals(Arrays.asList(), AppEventsLogger.EVENTS);

        // The instances the channel class forwards the lifecycle to.
        FaceBookSDK login = (FaceBookSDK) UserFactory.getInstance().getUsers().stream()
                .filter(FaceBookSDK.class::isInstance).findFirst().get();
        FaceBookShareSDK share = FaceBookShareSDK.getInstance();
        // The flag is set before onInitialize runs again on both instances.
        SkynetCache.get().put("isFBAdv", true);
        login.onInitialize(activity);
        share.onInitialize(activity);
        try {
            Skynet.onResume(activity);
            Skynet.onPause(activity);
        } finally {
            // Done in finally so that later tests see isFBAdv off, with both instances initialised
            // again, even if resume or pause throws.
            SkynetCache.get().put("isFBAdv", false);
            login.onInitialize(activity);
            share.onInitialize(activity);
        }
        // The expected event text comes from the app's facebook_cpi string, looked up by name.
        String cpi = activity.getString(activity.getResources().getIdentifier("facebook_cpi", "string",
                activity.getPackageName()));
        // Two instances, login and share, each log on resume and on pause, so each event appears
        // twice: both activations first, then both deactivations.
        assertEquals(Arrays.asList("activate " + cpi, "activate " + cpi, "deactivate " + cpi, "deactivate " + cpi),
                AppEventsLogger.EVENTS);
    }
}
