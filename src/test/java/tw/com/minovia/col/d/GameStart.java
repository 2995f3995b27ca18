package tw.com.minovia.col.d;

import static com.dornero.android.floatlayer.FloatLayerTest.button;
import static com.dornero.android.user.LoginTestBase.all;
import static com.dornero.android.user.LoginTestBase.allowLogin;
import static com.dornero.android.user.LoginTestBase.click;
import static com.dornero.android.user.LoginTestBase.tap;
import static com.dornero.android.user.LoginTestBase.type;
import static com.dornero.android.user.LoginTestBase.view;
import static com.dornero.android.user.LoginTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dornero.android.floatlayer.view.FloatLayerView;
import com.dornero.android.user.ui.AccountCenterDialog;
import com.dornero.android.user.ui.UserCenterDialog;
import com.dornero.stub.game.GameScripts;
import com.dornero.stub.server.AccountArea;
import com.dornero.stub.server.AccountServicesArea;
import com.dornero.stub.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (not part of the test run): the app launched from its manifest under Robolectric,
 * GameApplication then the launcher UnityPlayerActivity, with the stand-in game server on the
 * SDK config's feed_url. The game's scripts (GameScripts) call the SDK and print its answers;
 * this host plays the player on the screens the SDK shows, and writes the screen after each step
 * to target/start/NN-step.png.
 * Run: mvn -B -ntp -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class GameStart {
    private final File dir = new File("target/start");
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<UnityPlayerActivity> game;
    private int steps;
    private int heard;
    private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(GameServer.DEFAULT_PORT);
        try {
            // The server knows the game by the key and secret it is built with, and the player.
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            server.addApp(meta.getString("SKYNET_APP_KEY"), meta.getString("SKYNET_APP_SECRET"));
            String question = app.getResources().getStringArray(app.getResources()
                    .getIdentifier("dgc_mb_question", "array", app.getPackageName()))[0];
            AccountServicesArea.QUESTIONS.put(AccountArea.add("player01", null, "pass_12").id, new String[] { question, "Mom" });
            dir.mkdirs();
            for (File old : dir.listFiles()) {
                old.delete();
            }

            GameScripts.awake();
            game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            heard("init: ");

            // On init the game asks for the login: the player looks at "forgot password" (by phone,
            // then by the security question, answered up to the new password) and goes back, looks
            // at the terms from the register screen and goes back, types the name and password
            // and taps login.
            Dialog login = shown(Dialog.class);
            shot("init");
            click(login, "dgc_login_zhmm");
            shot("forgot-password");
            click(login, "dgc_retrieve_other");
            shot("forgot-choice");
            click(login, "dgc_rpoc_other_r");
            type(login, "dgc_rpop_user", "player01");
            click(login, "dgc_rpop_xl");
            ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
            type(login, "dgc_rpop_da", "Mom");
            shot("security-question");
            click(login, "dgc_rpop_qd1");
            waitFor(() -> ShadowDialog.getLatestDialog() != login);
            shot("new-password");
            click(ShadowDialog.getLatestDialog(), "dgc_sn_back");
            click(login, "dgc_rpop_back");
            click(login, "dgc_rpoc_backbut");
            click(login, "dgc_retpwd_back_but");
            click(login, "dgc_login_kszc");
            click(login, "dgc_pregister1_user_registerbut");
            click(login, "dgc_user_fwqy");
            Dialog terms = ShadowDialog.getLatestDialog();
            WebView termsPage = (WebView) view(terms, "dgc_login_web");
            waitFor(() -> shadowOf(termsPage).getLastLoadData() != null);
            shot("terms");
            System.out.println("[start] the terms page (a web view draws nothing here): " + shadowOf(termsPage).getLastLoadData().data);
            click(terms, "dgc_login_web_back");
            click(login, "dgc_user_register_back_but");
            type(login, "dgc_login_username", "player01");
            type(login, "dgc_login_pwd", "pass_12");
            shot("login");
            click(login, "dgc_login_ledou_button");
            heard("login: onUserLoggedIn");

            // Logged in, the game shows the float button; a tap opens it, the next opens the
            // customer service, where the player asks a question and looks at the list.
            waitFor(() -> !all(game.get().getWindow().getDecorView(), FloatLayerView.class).isEmpty());
            FloatLayerView layer = all(game.get().getWindow().getDecorView(), FloatLayerView.class).get(0);
            shot("float-button");
            button(layer).performClick();
            shot("float-open");
            button(layer).performClick();
            Activity serviceWindow = launch();
            View service = serviceWindow.getWindow().getDecorView();
            waitFor(() -> "没有记录!".equals(ShadowToast.getTextOfLatestToast()));
            all(service, EditText.class).get(0).setText("儲值沒有到帳");
            tap(service, "提問");
            waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
            tap(service, "重新整理");
            waitFor(() -> all(service, ListView.class).get(0).getChildCount() == 1);
            shot("customer-service");
            tap(service, "帳號管理");
            AccountCenterDialog centre = shown(AccountCenterDialog.class);
            shot("account-centre");
            tap(centre.getWindow().getDecorView(), "綁定手機");
            Dialog bind = shown(Dialog.class);
            shot("bind-phone");
            bind.onBackPressed();
            tap(centre.getWindow().getDecorView(), "修改密碼");
            Dialog change = shown(UserCenterDialog.class);
            shot("modify-password");
            change.onBackPressed();
            centre.onBackPressed();
            serviceWindow.finish();

            // The shop's buy button: the payment types; the player picks Gash, whose page opens
            // (after the server's gash_authglobalpay), and closes it without paying.
            GameScripts.buy();
            Dialog types = shown(Dialog.class);
            shot("payment-types");
            ListView list = (ListView) view(types, "dgc_pay_payment_ls");
            all(list.getChildAt(2), ImageView.class).get(0).performClick();
            Activity gash = launch();
            Activity page = launch();
            shot("gash-page");
            all(page.getWindow().getDecorView(), ImageView.class).get(0).performClick();
            shadowOf(gash).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            heard("charge: ");

            // The invite button, then the Facebook login button (past the SDK's 2 s login
            // throttle): Facebook's screens (stand-ins, nothing to draw) answer at once.
            GameScripts.share();
            launch();
            heard("share: ");
            allowLogin();
            GameScripts.login("facebook");
            launch();
            heard("login: onUserLoggedIn");

            // The quit button: the channel has no exit dialog of its own, the game closes.
            GameScripts.quit();
            heard("exit: ");
            closeFinished();
            game.pause().stop().destroy();
            System.out.println("[start] SDK answers: " + GameScripts.answers);
            System.out.println("[start] screens: " + dir.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Waits until the SDK answers the game so, after the answers waited for before. */
    private void heard(String answer) {
        waitFor(() -> GameScripts.answers.stream().skip(heard).anyMatch(a -> a.startsWith(answer)));
        heard = GameScripts.answers.size();
    }

    /** Waits for a dialog of that type to show, the latest one. */
    private static <T extends Dialog> T shown(Class<T> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Launches the activity the SDK started, as the system does. */
    private Activity launch() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        launched.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup());
        return launched.get(launched.size() - 1).get();
    }

    /** Once the main looper has run, the activities that finished go away. */
    private void closeFinished() {
        waitFor(() -> true);
        launched.removeIf(activity -> activity.get().isFinishing() && activity.pause().stop().destroy() != null);
    }

    /** Writes the screen as the player sees it: each window, the game's first, dialogs centred. */
    private void shot(String step) throws Exception {
        closeFinished();
        View decor = game.get().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(game.get().getWindowManager())).getViews()) {
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File(dir, String.format("%02d-%s.png", ++steps, step));
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + png.getName() + ", SDK answers so far: " + GameScripts.answers);
    }
}
