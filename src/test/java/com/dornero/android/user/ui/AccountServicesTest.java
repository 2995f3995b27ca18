/*
 * Drives the account-service screens of the login dialog and the user centre through their UI,
 * then checks both the toasts shown and the member records that AccountArea keeps on the server
 * side. Each test seeds a member through AccountArea.add and reaches a screen in one of two ways:
 * by clicking from the login dialog with openLogin, click, type and waitFor, or by dispatching a
 * message through MessageDispatcher in open. Verification codes are read back from
 * AccountArea.CODES once the screen has asked for them. The static counter players is shared by
 * the name and phone generators, so values made within one run rarely collide.
 */
package com.dornero.android.user.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dornero.android.user.LoginTestBase;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.stub.server.AccountArea;
import com.dornero.stub.server.AccountServicesArea;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.MessageDispatcher;
import com.s1.lib.plugin.PluginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/**
 * The account services (password retrieval, terms, bind phone, the account centre,
 * anti-addiction) from their entry points, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountServicesTest extends LoginTestBase {

    /**
     * Bumped on each call to unique or phone, so two calls made within the same clock tick still
     * produce different values.
     */
    private static int players;

    /**
     * Appends the bumped counter and the last five decimal digits of the clock. For example, the
     * third call at nanoTime 123456789 gives "asker" + "3" + "56789", which is "asker356789".
     */
    private static String unique(String prefix) {
        return prefix + (++players) + System.nanoTime() % 100000;
    }

    private static String phone() {
        // Builds "09" plus eight digits. The tail is 10000000 plus a value in 0..89999999, so it
        // stays within 10000000..99999999 and keeps eight digits. For example, a sum of 5 gives
        // "0910000005".
        return "09" + (10000000 + (System.nanoTime() / 1000 + ++players) % 90000000);
    }

    /** The login screen's "forgot password", with the number typed and the code asked for. */
    private Dialog askCodeFor(String phone) {
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_zhmm");
        // The retrieval screen need not exist as soon as the click returns, so typing waits until
        // its code button is there.
        waitFor(() -> view(dialog, "dgc_retrieve_yzbut") != null);
        type(dialog, "dgc_retrieve_phoneedit", phone);
        click(dialog, "dgc_retrieve_yzbut");
        // The confirm button appears once the code request has been answered, and callers read
        // AccountArea.CODES only after this point.
        waitFor(() -> view(dialog, "dgc_rpp2p_ok") != null);
        return dialog;
    }

    /**
     * Dispatches a message whose what selects the screen and whose obj is the activity. It polls
     * until the newest dialog is an instance of the expected class and returns it cast, so a
     * dialog of another class keeps the wait going.
     */
    private <T extends Dialog> T open(int what, Class<T> type) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = activity;
        MessageDispatcher.getInstance().sendMessage(msg);
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordByPhoneSavesTheNewPassword() {
        String phone = phone();
        AccountArea.Member member = AccountArea.add(null, phone, "oldpass1");
        Dialog dialog = askCodeFor(phone);
        // The code field must hold the code the server issued for this phone.
        type(dialog, "dgc_rpp2_code", AccountArea.CODES.get(phone));
        type(dialog, "dgc_rpp2p_pwdedit", "newpass1");
        click(dialog, "dgc_rpp2p_ok");
        toast("密碼修改成功");
        assertEquals("newpass1", member.password);
        // The new credentials are also saved locally: the phone becomes the saved name and the new
        // password the stored one.
        assertEquals(phone, UserPlugin.getInstance().getUserHelper().getSavedName());
        assertEquals("newpass1", UserPlugin.getInstance().getUserHelper().getPassword());
    }

    @Test
    public void phoneRetrievalRefusesShortPasswordEmptyOrWrongCodeAndAFailedResendCanBeRetried() {
        String phone = phone();
        AccountArea.Member member = AccountArea.add(null, phone, "oldpass1");
       
        Dialog dialog = askCodeFor(phone);
       
        // The code field is still empty, so the empty-code check fires before any password rule.
        type(dialog, "dgc_rpp2p_pwdedit", "newpass1");
        click(dialog, "dgc_rpp2p_ok");
        toast("請輸入驗證碼");
        type(dialog, "dgc_rpp2_code", AccountArea.CODES.get(phone));
        // Five characters is below the six-to-twelve range that the toast names.
        type(dialog, "dgc_rpp2p_pwdedit", "short");
        click(dialog, "dgc_rpp2p_ok");
        toast("請輸入6~12位密碼");
        // A well-formed code the server does not recognise is refused, and the member keeps the
        // old password.
        type(dialog, "dgc_rpp2_code", "000000");
        type(dialog, "dgc_rpp2p_pwdedit", "newpass1");
        click(dialog, "dgc_rpp2p_ok");
        toast("驗證碼錯誤");
        assertEquals("oldpass1", member.password);

        // Resend opens when the first minute is over; a request that fails opens it again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Pointing the feed URL at a path the server does not serve makes the resend fail with the
        // server's "no such path" text.
        SkynetConfig.SKYNET_FEED_URL = server.url() + "down/";
        click(dialog, "dgc_rpp2p_cfcode");
        toast("no such path");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view(dialog, "dgc_rpp2p_cfcode").isClickable());
    }

    @Test
    public void forgotPasswordBySecurityQuestionSetsTheNewPassword() {
        String name = unique("asker");
        AccountArea.Member member = AccountArea.add(name, null, "oldpass1");
        // Takes the second entry of the app's question array, the same entry askQuestion picks by
        // position, so the stored question matches what the screen sends.
        String question = activity.getResources().getStringArray(activity.getResources()
                .getIdentifier("dgc_mb_question", "array", activity.getPackageName()))[1];
        // Stores the question and its answer under this member's id, and askQuestion answers
        // "Mom".
        AccountServicesArea.QUESTIONS.put(member.id, new String[] { question, "Mom" });
        Dialog dialog = askQuestion(name, "Mom");
        // A correct answer opens a separate new-password dialog, so the test waits until the
        // newest dialog is no longer the retrieval one.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog newPassword = ShadowDialog.getLatestDialog();
        type(newPassword, "dgc_sn_newpwd", "newpass2");
        click(newPassword, "dgc_sn_qd");
        toast("密碼修改成功");
        assertEquals("newpass2", member.password);
        assertFalse(newPassword.isShowing());
        assertEquals("newpass2", UserPlugin.getInstance().getUserHelper().getPassword());
    }

    @Test
    public void accountWithoutSecurityQuestionGetsTheMessage() {
        String name = unique("plain");
        AccountArea.add(name, null, "oldpass1");
        // This member has neither a security question nor a phone, so the server answers with the
        // not-bound message.
        Dialog dialog = askQuestion(name, "any");
        toast("您尚未綁定密保或手機");
        // On the same screen, a member with a phone is turned away from the question route with
        // the phone-bound toast.
        AccountArea.Member withPhone = AccountArea.add(unique("phoned"), phone(), "oldpass1");
        type(dialog, "dgc_rpop_user", withPhone.name);
        click(dialog, "dgc_rpop_qd1");
        toast("此帳號已綁定手機");
    }

    /** Each back press on the retrieval screens goes back one screen. */
    @Test
    public void backGoesBackOneScreenAtATime() {
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_zhmm");
        waitFor(() -> view(dialog, "dgc_retrieve_other") != null);
        click(dialog, "dgc_retrieve_other");
        click(dialog, "dgc_rpoc_other_r");
        // The first press leaves the question form and shows the screen holding dgc_rpoc_other_r
        // again; the second press returns to the retrieval choice.
        pressBack(dialog);
        assertNotNull(view(dialog, "dgc_rpoc_other_r"));
        pressBack(dialog);
        assertNotNull(view(dialog, "dgc_retrieve_other"));
    }

    /**
     * Sends a full press, key down then key up, because an Android Dialog acts on back at key-up
     * only after it has tracked the key-down.
     */
    private static void pressBack(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Forgot password, the other way: name, the second question of the list, answer. */
    private Dialog askQuestion(String name, String answer) {
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_zhmm");
        waitFor(() -> view(dialog, "dgc_retrieve_other") != null);
        click(dialog, "dgc_retrieve_other");
        click(dialog, "dgc_rpoc_other_r");
        type(dialog, "dgc_rpop_user", name);
        // The drop-down button shows the question list in a popup window, which is read back as
        // the application's newest popup.
        click(dialog, "dgc_rpop_xl");
        ListView questions = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        // Clicks position 1, the second question, which matches the entry the tests store for the
        // member.
        questions.performItemClick(null, 1, 1);
        type(dialog, "dgc_rpop_da", answer);
        click(dialog, "dgc_rpop_qd1");
        return dialog;
    }

    @Test
    public void termsLinkShowsThePageAndTheErrorPageOnAFailure() {
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_kszc");
        click(dialog, "dgc_pregister1_user_registerbut");
        // The terms link opens a new dialog whose web view is loaded with the fetched terms as
        // data rather than by URL.
        click(dialog, "dgc_user_fwqy");
        Dialog terms = ShadowDialog.getLatestDialog();
        WebView page = (WebView) view(terms, "dgc_login_web");
        waitFor(() -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("服務條款"));

        // With the feed URL on an unserved path, the second link's fetch fails, and the web view
        // loads the error page bundled in assets.
        SkynetConfig.SKYNET_FEED_URL = server.url() + "down/";
        click(dialog, "dgc_user_ystl");
        WebView errorPage = (WebView) view(ShadowDialog.getLatestDialog(), "dgc_login_web");
        waitFor(() -> shadowOf(errorPage).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/skynet/user/dgc_error.html", shadowOf(errorPage).getLastLoadedUrl());
    }

    @Test
    public void bindPhoneFromTheUserCentre() {
        String name = unique("binder");
        AccountArea.Member member = AccountArea.add(name, null, "oldpass1");
        logIn(member.name, "oldpass1");
        answer();
        SettingPhoneDialog bind = open(8195, SettingPhoneDialog.class);
        // In margin mode 1 the content's left margin must equal 33.333332 dp converted to pixels
        // by the dialog's own uiTool.
        bind.setLayoutMargin(1);
        assertEquals(bind.uiTool.dpToPx(33.333332F),
                ((ViewGroup.MarginLayoutParams) bind.contentLayout.getLayoutParams()).leftMargin);
        String phone = phone();
        bind.phoneInput.setText(phone);
        bind.getCodeButton.performClick();
        // Waits until the dialog has created its code field, which happens after the code request.
        waitFor(() -> bind.codeInput != null);
        bind.codeInput.setText(AccountArea.CODES.get(phone));
        bind.passwordInput.setText("bindpw1");
        // Confirm is found by the dialog's ACTION_CONFIRM id, and binding sets both the member's
        // phone and the password typed here.
        bind.findViewById(SettingPhoneDialog.ACTION_CONFIRM).performClick();
        toast("已綁定手機：" + phone);
        assertEquals(phone, member.phone);
        assertEquals("bindpw1", member.password);
    }

    @Test
    public void userCentreChangesThePasswordAndOpensTheOtherPages() {
        String name = unique("changer");
        AccountArea.Member member = AccountArea.add(name, null, "oldpass1");
        logIn(member.name, "oldpass1");
        answer();
        UserCenterDialog change = open(8194, UserCenterDialog.class);
        change.oldPasswordInput.setText("wrong11");
        change.newPasswordInput.setText("newpass3");
        // The last child of the content layout serves as the submit button. The first try, with a
        // wrong old password, gets the wrong-password toast.
        change.content.getChildAt(change.content.getChildCount() - 1).performClick();
        toast("舊密碼錯誤");
        change.oldPasswordInput.setText("oldpass1");
        change.content.getChildAt(change.content.getChildCount() - 1).performClick();
        toast("密碼修改成功");
        assertEquals("newpass3", member.password);
        assertFalse(change.isShowing());

        AccountCenterDialog centre = open(8196, AccountCenterDialog.class);
        // Child 1 of the account centre's content opens the phone-binding dialog.
        centre.content.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingPhoneDialog);
        ForumDialog forum = open(8193, ForumDialog.class);
        // The forum web view, the first child of the content, must have loaded the server's forum
        // path.
        assertEquals(server.url() + "forum", shadowOf((WebView) forum.content.getChildAt(0)).getLastLoadedUrl());
        // Starting the settings activity must leave the account centre as the newest dialog.
        Robolectric.buildActivity(SkynetSettingsActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountCenterDialog);
    }

    @Test
    public void antiAddictionTellsTheGameAfterThreeHoursToday() {
        PluginResult[] told = new PluginResult[1];
        // The result is captured in a one-slot array so the lambda can write to it.
        UserPlugin.getInstance().setPreventInfatuateListener(result -> told[0] = result);
        // With no play time stored for today, the listener is not called.
        UserPlugin.getInstance().commitGameTime();
        assertEquals(null, told[0]);
        // Writes today's date as yyyyMMdd and exactly three hours in milliseconds (10,800,000)
        // into the preferences that commitGameTime reads.
        activity.getSharedPreferences("prevent_infatuate", 0).edit()
                .putString("day", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))
                .putLong("played", 3 * 60 * 60 * 1000L).commit();
        UserPlugin.getInstance().commitGameTime();
        assertNotNull(told[0]);
        // The message is parsed as a number of at least 180, which is 3 h in minutes; the
        // committed session may add to it.
        assertTrue(Long.parseLong(told[0].getMessage()) >= 180);
    }
}
