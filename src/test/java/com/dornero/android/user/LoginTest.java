/*
 * Drives the SDK's "ledou" login end to end under Robolectric. Each test seeds accounts in
 * AccountArea, opens screens through the base class's openLogin or logIn, types into and clicks
 * views by their resource id names, and checks what the game's LoginListener recorded in heard.
 * Answers come from the GameServer started before each test, and some tests swap one of its
 * handlers to force a failure. allowLogin lifts the SDK's login throttles before any login that
 * must not be dropped, and waitFor idles the main looper until the expected screen, toast or
 * answer appears.
 */
package com.dornero.android.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.dornero.android.joint.JointManager;
import com.dornero.android.joint.login.JointLoginManager;
import com.dornero.android.user.bean.Account;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.util.AccountManager;
import com.dornero.stub.server.AccountArea;
import com.dornero.stub.server.GameServer;
import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The "ledou" login through Skynet, its screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest extends LoginTestBase {

    /**
     * Counts the names handed out by name(); being static, it keeps growing across every test of
     * the class in this JVM.
     */
    private static int players;

    /** A name no other test has used. */
    private static String name() {
        // For example, the third call at a nanoTime ending in 12345 gives "tester312345"; the
        // suffix has no zero padding, so it can be shorter than five digits.
        return "tester" + (++players) + System.nanoTime() % 100000;
    }

    /** The game heard the login of the account with this name or phone. */
    private void assertLoggedIn(String nameOrPhone) {
        // Takes the last entry heard, so this must run after the login; the cast fails if that
        // entry is a callback code rather than extras.
        Bundle extras = (Bundle) answer();
        // open_id is "oid" plus the server's member id; other tests strip those three characters
        // with substring(3) to look the member up.
        assertEquals("oid" + AccountArea.find(nameOrPhone).id, extras.getString("open_id"));
        assertNotNull(extras.getString("session_id"));
        assertEquals("1", extras.getString("game_id"));
        assertEquals(6, extras.getInt("login_code"));
    }

    /** The login screen, reached from the auto-login strip's button. */
    private Dialog loginScreen() {
        // openLogin shows the auto-login strip first; its dgc_ald_but button leads on to the full
        // login screen.
        Dialog strip = openLogin();
        click(strip, "dgc_ald_but");
        // The strip is still showing, so the wait is for a different dialog, which is then the
        // login screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != strip && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private ListView dropdown(Dialog login) {
        click(login, "dgc_combobox_but");
        // The dropdown lives in a popup window, not in the dialog, so its list is reached through
        // the application's latest popup.
        return (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The dropdown row showing that name. */
    private static int row(ListView list, String name) {
        // Builds each row's view from the adapter and looks for a TextView whose trimmed text
        // equals name; -1 means no row shows it, which the deletion check relies on.
        for (int i = 0; i < list.getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list), name) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the account from the login screen's dropdown and logs it in with what it saved. */
    private void logInFromTheDropdown(String name) {
        // Cleared so that assertLoggedIn reads only this login's answer.
        heard.clear();
        Dialog login = loginScreen();
        ListView list = dropdown(login);
        // performItemClick with a null view and id 0 only fires the list's item listener at that
        // position.
        list.performItemClick(null, row(list, name), 0);
        click(login, "dgc_login_ledou_button");
        assertLoggedIn(name);
    }

    @Test
    public void passwordLoginReachesTheGameAndTheNextLoginIsAutomatic() {
        String name = name();
        AccountArea.add(name, null, "secret1");
        logIn(name, "secret1");
        assertLoggedIn(name);

        // The next login shows the account in the auto-login strip and logs in by token after 2 s.
        heard.clear();
        Dialog strip = openLogin();
        // startSdk cleared the preferences, so the name in the strip can only have been saved by
        // the password login above.
        assertEquals(name, ((TextView) view(strip, "dgc_ald_name")).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertLoggedIn(name);
    }

    @Test
    public void wrongPasswordOrEmptyNameOnlyShowsTheMessage() {
        String name = name();
        AccountArea.add(name, null, "secret1");
        // logIn returns the screen, which stays open after the refused password and is reused
        // below.
        Dialog login = logIn(name, "wrong1");
        toast("帳號或密碼錯誤");
        // Clearing the username exercises the empty-name check.
        type(login, "dgc_login_username", "");
        click(login, "dgc_login_ledou_button");
        toast("請輸入帳號");
        assertTrue(login.isShowing());
        // Neither attempt reaches the game, so heard equals an empty list.
        assertEquals(new ArrayList<Object>(), heard);
    }

    /** Back cancels (1); no label, or a failed openid_sessionid after the login, is an error (5). */
    @Test
    public void theGameHearsWhyNoPlayerLoggedIn() {
        openLogin().onBackPressed();
        assertEquals(1, answer());
        // Without this, the throttle set by the login just opened would drop the next call.
        allowLogin();
        Skynet.showLoginView(activity, "extra");
        // heard already holds the 1 from the back press, so a size of 2 means the second answer
        // has arrived.
        waitFor(() -> heard.size() == 2);
        assertEquals(5, heard.get(1));
        String name = name();
        AccountArea.add(name, null, "secret1");
        // openid_sessionid now fails with 500, so a correct password still ends in 5 rather than
        // extras.
        server.handle("account/openid_sessionid", request -> GameServer.Reply.error(500, 500, "down"));
        logIn(name, "secret1");
        // The third entry, after the 1 and the 5.
        waitFor(() -> heard.size() == 3);
        assertEquals(5, heard.get(2));
    }

    @Test
    public void quickLoginRegistersAGeneratedAccount() {
        // dgc_moudle_layout on the first screen starts the quick login, which needs no typing.
        click(openLogin(), "dgc_moudle_layout");
        Bundle extras = (Bundle) answer();
        // The member is found by the id after the "oid" prefix; its generated name must be D
        // followed by nine digits.
        AccountArea.Member member = AccountArea.MEMBERS.get(extras.getString("open_id").substring(3));
        assertTrue(member.name.matches("D\\d{9}"));
        assertEquals(6, extras.getInt("login_code"));
    }

    @Test
    public void usernameRegisterLogsTheNewAccountIn() {
        String name = name();
        Dialog dialog = openLogin();
        // dgc_login_kszc opens registration, and dgc_pregister1_user_registerbut switches it to
        // the username form.
        click(dialog, "dgc_login_kszc");
        click(dialog, "dgc_pregister1_user_registerbut");
        type(dialog, "dgc_uregister_username", name);
        type(dialog, "dgc_uregister_password", "pass_12");
        // Unless the terms box is ticked, the register button only shows a toast, as registerRules
        // checks.
        tick(dialog, "dgc_user_cb");
        click(dialog, "dgc_uregister_registerBut");
        assertLoggedIn(name);
    }

    @Test
    public void registerRules() {
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_kszc");
        click(dialog, "dgc_pregister1_user_registerbut");
        // Each row holds a username, a password and the expected toast; each row breaks one rule
        // while the other field stays valid, so the toast shows which check fired.
        String[][] refused = {
                { "abc", "pass_12", "帳號長度須為6~16位" },
                { "abc_def", "pass_12", "帳號只能由英文字母和數字組成" },
                { "12345678", "pass_12", "帳號不能全為數字" },
                { "1abcdefg", "pass_12", "帳號須以英文字母開頭" },
                { "abcdefg", "pass", "密碼長度不正確" },
                { "abcdefg", "pass-12", "密碼只能由英文字母、數字和底線組成" } };
        // The fields are still empty here, yet the toast expected is about the terms, so that
        // check comes before the field checks.
        click(dialog, "dgc_uregister_registerBut");
        toast("請先同意服務條款");
        tick(dialog, "dgc_user_cb");
        // toast() matches the latest toast by contains, so each attempt must raise its own
        // message; a repeated message would pass on the previous one.
        for (String[] attempt : refused) {
            type(dialog, "dgc_uregister_username", attempt[0]);
            type(dialog, "dgc_uregister_password", attempt[1]);
            click(dialog, "dgc_uregister_registerBut");
            toast(attempt[2]);
        }
        assertEquals(new ArrayList<Object>(), heard);
    }

    @Test
    public void phoneRegisterWithTheCodeLogsIn() {
        // nanoTime % 90000000 lies in 0..89999999 for a non-negative nanoTime; adding 10000000
        // gives eight digits, for example 12345678, giving "0912345678".
        String phone = "09" + (10000000 + System.nanoTime() % 90000000);
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_kszc");
        // Lets the phone form lay out before typing into it.
        frame();
        type(dialog, "dgc_phone_register_phoneNubber", phone);
        click(dialog, "dgc_phone_register_yzbut");
        // The code form appears once the code is requested; the code itself is read back from
        // AccountArea.CODES, keyed by phone.
        waitFor(() -> view(dialog, "dgc_pregister2_code") != null);
        type(dialog, "dgc_pregister2_code", AccountArea.CODES.get(phone));
        type(dialog, "dgc_pregister2_pwd", "pass_12");
        tick(dialog, "dgc_phone_cb");
        click(dialog, "dgc_pregister2_register");
        // assertLoggedIn finds the account by its phone as well as by its name.
        assertLoggedIn(phone);
    }

    @Test
    public void guestLoginReachesTheGameOnContinue() {
        click(openLogin(), "dgc_login_ykms");
        // Waits for the follow-up screen that offers dgc_try_jx; until that button is clicked, the
        // game hears nothing.
        waitFor(() -> view(ShadowDialog.getLatestDialog(), "dgc_try_jx") != null);
        assertEquals(new ArrayList<Object>(), heard);
        click(ShadowDialog.getLatestDialog(), "dgc_try_jx");
        Bundle extras = (Bundle) answer();
        // The guest account created by the server gets a nickname starting with "guest".
        assertTrue(AccountArea.MEMBERS.get(extras.getString("open_id").substring(3)).nickname.startsWith("guest"));
    }

    @Test
    public void guestWhoBindsAPhoneReachesTheGameAfterTheBind() {
        String phone = "09" + (10000000 + System.nanoTime() % 90000000);
        click(openLogin(), "dgc_login_ykms");
        waitFor(() -> view(ShadowDialog.getLatestDialog(), "dgc_try_bdsj") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "dgc_try_bdsj");
        // Lets the bind form lay out before the phone is typed.
        frame();
        type(dialog, "dgc_phone_register_phoneNubber", phone);
        click(dialog, "dgc_bp_yz");
        waitFor(() -> view(dialog, "dgc_bindingphone2_code") != null);
        type(dialog, "dgc_bindingphone2_code", AccountArea.CODES.get(phone));
        type(dialog, "dgc_bindingphone2_pwd", "pass_12");
        // Before the bind is confirmed, the game still has heard nothing.
        assertEquals(new ArrayList<Object>(), heard);
        click(dialog, "dgc_bp2_ok");
        Bundle extras = (Bundle) answer();
        AccountArea.Member guest = AccountArea.MEMBERS.get(extras.getString("open_id").substring(3));
        assertTrue(guest.nickname.startsWith("guest"));
        assertEquals(phone, guest.phone);
        // The bind screen closes once the bind completes.
        assertFalse(dialog.isShowing());
    }

    /** Saved accounts log in by token, accounts only in the history by OAuth; the dropdown deletes. */
    @Test
    public void savedAccountsLogInAgainFromTheDropdown() {
        String first = name();
        String second = name();
        AccountArea.add(first, null, "secret1");
        AccountArea.add(second, null, "secret2");
        logIn(first, "secret1");
        assertLoggedIn(first);
        heard.clear();
        // With first saved, openLogin now shows the strip, so the second account is typed on the
        // screen reached through it.
        Dialog login = loginScreen();
        type(login, "dgc_login_username", second);
        type(login, "dgc_login_pwd", "secret2");
        click(login, "dgc_login_ledou_button");
        assertLoggedIn(second);

        logInFromTheDropdown(first);
        // deleteAccount with a null listener removes second's saved entry, yet the dropdown must
        // still list it and log it in.
        AccountManager.getInstance().deleteAccount(activity, second, null);
        logInFromTheDropdown(second);

        login = loginScreen();
        ListView list = dropdown(login);
        // The delete button's id is resolved by name at run time, as view() does in the base
        // class.
        int id = activity.getResources().getIdentifier("dgc_poplistitem_del", "id", activity.getPackageName());
        // Clicks the delete view inside the row built for first; the list must then drop the row,
        // and both AccountManager lookups must return null.
        list.getAdapter().getView(row(list, first), null, list).findViewById(id).performClick();
        assertEquals(-1, row(list, first));
        assertNull(AccountManager.getInstance().findAccount(first));
        assertNull(AccountManager.getInstance().findAccount(activity, first));
    }

    @Test
    public void backgroundLoginLogsTheStoredAccountInWithoutAScreen() {
        String name = name();
        AccountArea.add(name, null, "secret1");
        logIn(name, "secret1");
        assertLoggedIn(name);
        heard.clear();
        // Kept so that the end can prove no new dialog was shown.
        Dialog last = ShadowDialog.getLatestDialog();
        // Synchronized because waitFor polls the list while the callback adds to it.
        List<PluginResult> results = Collections.synchronizedList(new ArrayList<PluginResult>());
        UserPlugin.getInstance().backgroundLogin(results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals(PluginResult.Status.OK, results.get(0).getStatus());
        // The same account is heard through the listener, besides the OK result.
        assertLoggedIn(name);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    /** With a retry allowed, a verify_credentials refused with 401 renews the token and answers. */
    @Test
    public void aRefusedTokenIsRenewedWhenARetryIsAllowed() {
        String name = name();
        AccountArea.add(name, null, "secret1");
        logIn(name, "secret1");
        assertLoggedIn(name);
        // Reads the server's private handler map to keep the real verify_credentials handler; its
        // key starts with a slash, while handle() is given the path without one.
        Map<String, GameServer.Handler> handlers = getField(GameServer.class, server, "handlers");
        GameServer.Handler verify = handlers.get("/account/verify_credentials");
        AtomicBoolean refused = new AtomicBoolean();
        // getAndSet returns false only on the first call, so that call gets 401 and every later
        // one is passed to the real handler.
        server.handle("account/verify_credentials", request -> refused.getAndSet(true)
                ? verify.handle(request) : GameServer.Reply.error(401, 401, "token expired"));
        List<Object> answers = Collections.synchronizedList(new ArrayList<Object>());
        UserPlugin.getInstance().getAccountInfo(new UserPlugin.AccountListener() {
            @Override
            public void onSuccess(Account user) {
                answers.add(user.player.id);
            }

            @Override
            public void onFailure(ServerError error) {
                answers.add(error);
            }
        }, false, true);
        waitFor(() -> !answers.isEmpty());
        // Exactly one answer, the player id, so the 401 never reached onFailure.
        assertEquals(Arrays.asList(AccountArea.find(name).id), answers);
    }

    /** What the game reads once a player is in, then his logout (3); changeAccount is not offered. */
    @Test
    public void theGameReadsItsPlayerAndLogsHimOut() throws Exception {
        String name = name();
        AccountArea.add(name, null, "secret1");
        logIn(name, "secret1");
        assertLoggedIn(name);
        // The server's member id is what Skynet, JointManager's player_id and the user plugin's
        // nickname lookup report for this player.
        String id = AccountArea.find(name).id;
        assertEquals(id, Skynet.getUserId());
        assertEquals(id, JointManager.getInstance().getExtendValue("player_id"));
        assertEquals("1", JointManager.getInstance().getExtendValue("game_id"));
        assertEquals(name, UserPlugin.getInstance().getExtendValue(UserPlugin.EXTEND_KEY_NICK_NAME));

        AtomicReference<String> users = new AtomicReference<String>();
        Skynet.getSupportLogin(activity, new Skynet.SkynetCallBack() {
            @Override
            public void onSuccess(String params) {
                users.set(params);
            }

            @Override
            public void onFail(String params) {
            }
        });
        waitFor(() -> users.get() != null);
        // The supported logins come back as this exact string.
        assertEquals("{users:[\"ledou\",\"facebook\"]}", users.get());

        heard.clear();
        Skynet.logout(activity);
        // Logout is heard as the single code 3.
        assertEquals(Arrays.asList(3), heard);
        assertFalse(JointLoginManager.getInstance().isTokenReady());
        Skynet.changeAccount(activity, "extra");
        // Idling lets anything changeAccount posted run before heard is checked again.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(3), heard);
    }

    /** A login asked for before init has answered is made when it answers, inside the throttle's 2 s. */
    @Test
    public void aLoginAskedBeforeInitIsMadeWhenInitAnswers() {
        List<Object> results = new ArrayList<Object>();
        JointManager joint = JointManager.getInstance();
        // Marks init as unfinished, so the login request has to wait for the following initialize.
        setField(JointManager.class, joint, "initFinished", false);
        // The channel class has no login view of its own: an error (5).
        joint.showLoginView(activity, "extra", results::add);
        Skynet.initialize(activity, new SkynetSettings("key", "secret"));
        waitFor(() -> !results.isEmpty());
        // Here the 5 is the raw message of a PluginResult handed to the handler, not a
        // LoginListener callback.
        assertEquals(5, ((PluginResult) results.get(0)).getRawMessage());

        allowLogin();
        // Throttles lifted and init marked unfinished again; this time the request is labelled
        // "ledou", so it ends in a shown dialog rather than a code.
        setField(JointManager.class, joint, "initFinished", false);
        Dialog before = ShadowDialog.getLatestDialog();
        joint.openLoginView(activity, "extra", "ledou", results::add);
        Skynet.initialize(activity, new SkynetSettings("key", "secret"));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A second login inside 2 s (JointManager) or 3 s (UserPlugin) is dropped. */
    @Test
    public void aSecondLoginInsideTheThrottleWindowIsDropped() {
        List<Object> results = new ArrayList<Object>();
        PluginResultHandler handler = results::add;
        JointManager joint = JointManager.getInstance();
        // No label: an error (5) that no account plugin's screen stands behind.
        joint.openLoginView(activity, "extra", null, handler);
        // This second call falls inside JointManager's throttle window and produces no result.
        joint.openLoginView(activity, "extra", null, handler);
        // Idling delivers any posted results before they are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, results.size());
        allowLogin();
        joint.openLoginView(activity, "extra", null, handler);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, results.size());

        // Shown dialogs are counted instead of results, since UserPlugin's login answers by
        // showing a screen.
        int shown = ShadowDialog.getShownDialogs().size();
        UserPlugin.getInstance().login(activity, null, handler);
        UserPlugin.getInstance().login(activity, null, handler);
        shadowOf(getMainLooper()).idle();
        // Only one new dialog, because the second login was dropped.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        allowLogin();
        UserPlugin.getInstance().login(activity, null, handler);
        shadowOf(getMainLooper()).idle();
        // With the throttle lifted, the third call shows another dialog.
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }
}
