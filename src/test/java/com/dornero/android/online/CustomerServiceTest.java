/*
 * Exercises the online-service plugin end to end, with a freshly registered player logged in
 * through LoginTestBase against the test game server. The window is opened the way the plugin
 * opens it: invoking showOnlineService records a started intent, and open builds
 * OnlineServiceActivity from that intent. Tests then find views by type or visible text, act on
 * them, and poll with waitFor or awaitToast, because the server's answers arrive off the main
 * thread. The static issue map is cleared after each test, so every test starts with a player who
 * has no issues.
 */
package com.dornero.android.online;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dornero.android.Skynet;
import com.dornero.android.floatlayer.impl.FloatLayerPlugin;
import com.dornero.android.online.service.impl.OnlineServicePlugin;
import com.dornero.android.online.service.model.IssueItem;
import com.dornero.android.online.service.ui.HelpView;
import com.dornero.android.online.service.ui.OnlineServiceActivity;
import com.dornero.android.user.LoginTestBase;
import com.dornero.android.user.ui.AccountCenterDialog;
import com.dornero.stub.server.AccountArea;
import com.dornero.stub.server.ServiceArea;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.MessageDispatcher;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.dynload.service.F1Service;
import com.tencent.tmsecurelite.commom.ServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The customer service with a player logged in through Skynet and the stand-in server: its window and panels
 * (ask, list, read, append), the help page and the other menu items, the speed-up, and the
 * running-game notification while the window is away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerServiceTest extends LoginTestBase {
    /**
     * Set when the test object is built, so it exists before startSdk runs.
     */
    private final OnlineServicePlugin plugin = OnlineServicePlugin.getInstance();
    private Activity game;

    /** The SDK up, with the plugins on this test's application, and a player logged in. */
    @Before
    @Override
    public void startSdk() throws Exception {
        // Plugins are forgotten before the SDK starts, so this start loads them again.
        forgetPlugins();
        super.startSdk();
        game = activity;
        // The nanoTime suffix gives each test a name AccountArea has not seen, so adding the
        // account never collides with one from an earlier test.
        String name = "asker" + System.nanoTime();
        AccountArea.add(name, null, "secret1");
        logIn(name, "secret1");
        answer();
    }

    @After
    public void forget() {
        // The issue map is static; without clearing it, the next test's first page would not be
        // empty, and its first toast wait would not be met.
        ServiceArea.ISSUES.clear();
    }

    private static void awaitToast(String text) {
        // Only the most recent toast counts: an earlier toast with this text that has since been
        // replaced does not satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The customer service window, opened as the float button opens it. */
    private ActivityController<OnlineServiceActivity> open() {
        // The plugin starts the activity through the application instead of creating it, so the
        // intent is taken from the shadow application and the activity is built with it, keeping
        // whatever extras the plugin added.
        PluginManager.getDefault(game).findPlugin("online_service").invoke("showOnlineService", null, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(OnlineServiceActivity.class, started).setup();
    }

    private static int count(ListView list) {
        Adapter adapter = list.getAdapter();
        // A list with no adapter yet counts as empty, so waitFor conditions can be polled before
        // the first load.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void asksListsReadsAndAppendsIssues() throws Exception {
        View window = open().get().getWindow().getDecorView();
        List<EditText> edits = all(window, EditText.class);
        List<ListView> lists = all(window, ListView.class);
        // The first list found in the view tree holds the issues and the second holds the selected
        // conversation.
        ListView issues = lists.get(0), conversation = lists.get(1);
        // A player without issues: the first page is empty.
        awaitToast("没有记录!");

        edits.get(0).setText("儲值沒有到帳");
        tap(window, "提問");
        awaitToast("提交成功!");
        // With the map cleared after each test, the issue just submitted is the only entry.
        ServiceArea.Issue issue = ServiceArea.ISSUES.values().iterator().next();
        // The server's reply raises the unread count to 1; reading the conversation below brings
        // it back to 0.
        ServiceArea.answer(issue.si_id, "請提供訂單號");
        assertEquals(1, FloatLayerPlugin.getInstance().getUnReadMessageCount());

        tap(window, "重新整理");
        waitFor(() -> count(issues) == 1);
        assertEquals("儲值沒有到帳", ((IssueItem) issues.getAdapter().getItem(0)).content);
        issues.performItemClick(null, 0, 0);
        // Two entries means the question plus the server's reply; the player's appended message
        // makes three.
        waitFor(() -> count(conversation) == 2);
        IssueItem answer = (IssueItem) conversation.getAdapter().getItem(1);
        assertEquals("請提供訂單號", answer.content);
        // mine is false for the server's reply, as opposed to the player's own text.
        assertFalse(answer.mine);
        assertEquals(0, FloatLayerPlugin.getInstance().getUnReadMessageCount());

        edits.get(1).setText("訂單 A123");
        tap(window, "送出");
        waitFor(() -> count(conversation) == 3);
        assertEquals("", edits.get(1).getText().toString());
        // The appended text is reply 1 on the server, after the answer at index 0.
        assertEquals("訂單 A123", issue.replies.get(1).get("content"));

        // An error answer is shown as it is, and the text stays: here the token is no longer valid.
        SkynetCache.get().put("access_token", "expired");
        edits.get(1).setText("還在嗎");
        tap(window, "送出");
        awaitToast("err_code=401, err_detail=請先登入");
        assertEquals("還在嗎", edits.get(1).getText().toString());
    }

    @Test
    public void aRefreshThatFindsNoIssuesEmptiesTheList() throws Exception {
        View window = open().get().getWindow().getDecorView();
        ListView issues = all(window, ListView.class).get(0);
        awaitToast("没有记录!");
        all(window, EditText.class).get(0).setText("儲值沒有到帳");
        tap(window, "提問");
        awaitToast("提交成功!");
        tap(window, "重新整理");
        waitFor(() -> issues.getCount() == 1);

        // The issues are removed on the server only; the refresh must then empty the list rather
        // than keep the old row.
        ServiceArea.ISSUES.clear();
        tap(window, "重新整理");
        awaitToast("没有记录!");
        assertEquals(0, issues.getCount());
    }

    @Test
    public void opensOnceIn500msAndOnlyForAPlayer() throws Exception {
        PluginManager.getDefault(game).findPlugin("online_service").invoke("showOnlineService", null, null);
        // The second call comes within 500 ms of the first, so only one activity start is
        // recorded.
        PluginManager.getDefault(game).findPlugin("online_service").invoke("showOnlineService", null, null);
        assertEquals(OnlineServiceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Resetting the static lastShowTime to 0 lifts the 500 ms block, so the next call reaches
        // the login check; with no userid it shows a toast and starts nothing.
        setField(OnlineServicePlugin.class, null, "lastShowTime", 0L);
        SkynetCache.get().put("userid", null);
        PluginManager.getDefault(game).findPlugin("online_service").invoke("showOnlineService", null, null);
        awaitToast("請先登入");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void helpPagePhoneAndAccountManager() throws Exception {
        // Deleting the saved time file makes the first look fetch the page from the server.
        new File(game.getFilesDir(), "message_help_time").delete();
        ServiceArea.HELP = "<p>問題一</p>";
        View window = open().get().getWindow().getDecorView();
        tap(window, "常見問題");
        // The supplier returns null until the latest dialog is a HelpView, which keeps waitFor
        // polling.
        HelpView help = waitFor(() -> ShadowDialog.getLatestDialog() instanceof HelpView ? (HelpView) ShadowDialog.getLatestDialog() : null);
        assertTrue(help.isShowing());
        assertTrue(text(help.getWindow().getDecorView(), "問題一") != null);
        // Kept for a week: the next look shows the kept page, not the server's new one.
        help.dismiss();
        ServiceArea.HELP = "<p>問題二</p>";
        tap(window, "常見問題");
        // Idling lets the second tap's work run before the dialog is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(help.isShowing());
        assertTrue(text(help.getWindow().getDecorView(), "問題一") != null);

        tap(window, "0800-000-000");
        // The phone entry opens the dialer with the number as a tel: URI and does not call it.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0800-000-000", dial.getDataString());

        tap(window, "帳號管理");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountCenterDialog);
    }

    @Test
    public void speedsUpThroughThePhoneManager() throws Exception {
        // Installing a package with this name and version code lets the speed-up path find the
        // manager the shadow service answers for.
        PackageInfo manager = new PackageInfo();
        manager.packageName = "com.tencent.qqpimsecure";
        manager.versionCode = 225;
        shadowOf(game.getPackageManager()).installPackage(manager);
        ServiceManager.RUNNING.put("com.other.game", 3L << 20);
        // Two processes are listed, the other game at 3 MiB (3L << 20 = 3,145,728 bytes) and this
        // game at 1 MiB; after the speed-up, only the game's own package may remain.
        ServiceManager.RUNNING.put(game.getPackageName(), 1L << 20);

        plugin.runAccelerateByService(game);
        // Only an alert whose title matches the speed-up offer is accepted, so other alert dialogs
        // are ignored.
        AlertDialog offer = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "一鍵加速".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))
                ? ShadowAlertDialog.getLatestAlertDialog() : null);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("加速完成：結束了2個程式"));
        assertEquals("[" + game.getPackageName() + "]", ServiceManager.RUNNING.keySet().toString());
        assertTrue(plugin.getShowAccelerate());

        // The game's screen goes, and lets the service it bound go. The customer service window
        // now offers the speed-up and runs it through itself, until it closes.
        Skynet.onDestroy(game);
        // Destroying the game's activity must release its bound service connection.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        // The map is refilled so that the window's own speed-up has a process to end.
        ServiceManager.RUNNING.put("com.other.game", 3L << 20);
        ActivityController<OnlineServiceActivity> window = open();
        tap(window.get().getWindow().getDecorView(), "一鍵加速");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("加速完成：結束了2個程式"));
        // While the window runs the speed-up, it holds one bound connection, which its destroy
        // releases.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        window.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void runningGameNotificationWhileTheWindowIsAway() throws Exception {
        ActivityController<OnlineServiceActivity> window = open();
        // Opening the window stops F1Service.
        assertEquals(F1Service.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        window.pause().stop();
        // Robolectric records started services but does not run them, so the test builds F1Service
        // itself from the intent the window sent on stop.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OnlineServiceActivity.class.getName(), started.getAction());
        F1Service service = Robolectric.buildService(F1Service.class, started).create().startCommand(0, 1).get();
        assertTrue(String.valueOf(shadowOf(service).getLastForegroundNotification().tickerText).endsWith("游戏运行中"));
        // Coming back to the window stops the service again.
        window.restart().start();
        assertEquals(F1Service.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // A photo picked from the window goes to the account plugin (message 8199).
        List<Message> heard = new ArrayList<Message>();
        // Message.obtain copies the message, because the looper recycles the original after the
        // handler returns.
        MessageDispatcher.getInstance().registerEvent(new Handler(getMainLooper(), m -> heard.add(Message.obtain(m))), 8199);
        Uri photo = Uri.parse("content://media/photo/1");
        // The resolver must be able to open the URI for the picked photo to be read.
        shadowOf(game.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] { 1 }));
        // Request code 110 is the one the window handles as a photo pick.
        shadowOf(window.get()).callOnActivityResult(110, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(getMainLooper()).idle();
        assertEquals(65553, heard.get(0).arg1);
        assertEquals(photo, heard.get(0).obj);
    }
}
