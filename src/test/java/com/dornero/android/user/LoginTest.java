package com.dornero.android.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dornero.android.Skynet;
import com.dornero.stub.server.AccountArea;
import com.dornero.stub.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The "ledou" login of issue 5 through Skynet, its screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest extends LoginTestBase {

    private static int players;

    /** A name no other test has used. */
    private static String name() {
        return "tester" + (++players) + System.nanoTime() % 100000;
    }

    /** The game heard the login of the account with this name or phone. */
    private void assertLoggedIn(String nameOrPhone) {
        Bundle extras = (Bundle) answer();
        assertEquals("oid" + AccountArea.find(nameOrPhone).id, extras.getString("open_id"));
        assertNotNull(extras.getString("session_id"));
        assertEquals("1", extras.getString("game_id"));
        assertEquals(6, extras.getInt("login_code"));
    }

    private Dialog logIn(String name, String password) {
        Dialog login = openLogin();
        type(login, "dgc_login_username", name);
        type(login, "dgc_login_pwd", password);
        click(login, "dgc_login_ledou_button");
        return login;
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
        assertEquals(name, ((TextView) view(strip, "dgc_ald_name")).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertLoggedIn(name);
    }

    @Test
    public void wrongPasswordOrEmptyNameOnlyShowsTheMessage() {
        String name = name();
        AccountArea.add(name, null, "secret1");
        Dialog login = logIn(name, "wrong1");
        toast("帳號或密碼錯誤");
        type(login, "dgc_login_username", "");
        click(login, "dgc_login_ledou_button");
        toast("請輸入帳號");
        assertTrue(login.isShowing());
        assertEquals(new ArrayList<Object>(), heard);
    }

    /** Back cancels (1); no label, or a failed openid_sessionid after the login, is an error (5). */
    @Test
    public void theGameHearsWhyNoPlayerLoggedIn() {
        openLogin().onBackPressed();
        assertEquals(1, answer());
        allowLogin();
        Skynet.showLoginView(activity, "extra");
        waitFor(() -> heard.size() == 2);
        assertEquals(5, heard.get(1));
        String name = name();
        AccountArea.add(name, null, "secret1");
        server.handle("account/openid_sessionid", request -> GameServer.Reply.error(500, 500, "down"));
        logIn(name, "secret1");
        waitFor(() -> heard.size() == 3);
        assertEquals(5, heard.get(2));
    }

    @Test
    public void quickLoginRegistersAGeneratedAccount() {
        click(openLogin(), "dgc_moudle_layout");
        Bundle extras = (Bundle) answer();
        AccountArea.Member member = AccountArea.MEMBERS.get(extras.getString("open_id").substring(3));
        assertTrue(member.name.matches("D\\d{9}"));
        assertEquals(6, extras.getInt("login_code"));
    }

    @Test
    public void usernameRegisterLogsTheNewAccountIn() {
        String name = name();
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_kszc");
        click(dialog, "dgc_pregister1_user_registerbut");
        type(dialog, "dgc_uregister_username", name);
        type(dialog, "dgc_uregister_password", "pass_12");
        tick(dialog, "dgc_user_cb");
        click(dialog, "dgc_uregister_registerBut");
        assertLoggedIn(name);
    }

    @Test
    public void registerRules() {
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_kszc");
        click(dialog, "dgc_pregister1_user_registerbut");
        String[][] refused = {
                { "abc", "pass_12", "帳號長度須為6~16位" },
                { "abc_def", "pass_12", "帳號只能由英文字母和數字組成" },
                { "12345678", "pass_12", "帳號不能全為數字" },
                { "1abcdefg", "pass_12", "帳號須以英文字母開頭" },
                { "abcdefg", "pass", "密碼長度不正確" },
                { "abcdefg", "pass-12", "密碼只能由英文字母、數字和底線組成" } };
        click(dialog, "dgc_uregister_registerBut");
        toast("請先同意服務條款");
        tick(dialog, "dgc_user_cb");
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
        String phone = "09" + (10000000 + System.nanoTime() % 90000000);
        Dialog dialog = openLogin();
        click(dialog, "dgc_login_kszc");
        frame();
        type(dialog, "dgc_phone_register_phoneNubber", phone);
        click(dialog, "dgc_phone_register_yzbut");
        waitFor(() -> view(dialog, "dgc_pregister2_code") != null);
        type(dialog, "dgc_pregister2_code", AccountArea.CODES.get(phone));
        type(dialog, "dgc_pregister2_pwd", "pass_12");
        tick(dialog, "dgc_phone_cb");
        click(dialog, "dgc_pregister2_register");
        assertLoggedIn(phone);
    }

    @Test
    public void guestLoginReachesTheGameOnContinue() {
        click(openLogin(), "dgc_login_ykms");
        waitFor(() -> view(ShadowDialog.getLatestDialog(), "dgc_try_jx") != null);
        assertEquals(new ArrayList<Object>(), heard);
        click(ShadowDialog.getLatestDialog(), "dgc_try_jx");
        Bundle extras = (Bundle) answer();
        assertTrue(AccountArea.MEMBERS.get(extras.getString("open_id").substring(3)).nickname.startsWith("guest"));
    }
}
