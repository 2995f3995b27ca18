package tw.com.minovia.col.d;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.dornero.stub.game.GameScripts;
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
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not part of the test run): the app launched from its manifest under Robolectric,
 * GameApplication then the launcher UnityPlayerActivity, with the stand-in game server on the
 * SDK config's feed_url. The game's scripts (GameScripts) call the SDK; what it answers is
 * printed, and the screen is written to target/start-screen.png.
 * Run: mvn -B -ntp -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class GameStart {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(GameServer.DEFAULT_PORT);
        try {
            // The server knows the game by the key and secret it is built with.
            Bundle meta = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
            server.addApp(meta.getString("SKYNET_APP_KEY"), meta.getString("SKYNET_APP_SECRET"));

            GameScripts.awake();
            ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            long end = System.currentTimeMillis() + 20000;
            while (GameScripts.answers.isEmpty() && System.currentTimeMillis() < end) {
                ((ShadowPausedLooper) shadowOf(getMainLooper())).poll(100);
                shadowOf(getMainLooper()).idle();
            }

            File png = new File("target/start-screen.png");
            // Each window on one screen: the game's, then any dialog's, centred as dialogs are.
            View decor = game.get().getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            for (View window : ((ShadowWindowManagerImpl) Shadow.extract(game.get().getWindowManager())).getViews()) {
                canvas.save();
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] SDK answers: " + GameScripts.answers);
            System.out.println("[start] screen: " + png.getAbsolutePath());
            game.pause().stop().destroy();
            assertFalse("the SDK did not answer the game", GameScripts.answers.isEmpty());
        } finally {
            server.stop();
        }
    }
}
