/*
 * Robolectric tests of the float layer that Skynet adds to the game's content view. They cover
 * where the button first appears and where a stored drag place puts it, how a drag snaps to the
 * nearest edge and is kept per activity class, how the opened button folds back after its delay,
 * which index each menu entry reports, and what the button's tap does with and without a logged-in
 * player. Each test starts a stub game server, calls forgetPlugins, builds a full-screen activity,
 * initialises Skynet and puts a user id in SkynetCache. After each test the server is stopped and
 * the id cleared. Idling the main looper after actions lets posted layout and animation frames run
 * before positions are asserted.
 */
package com.dornero.android.floatlayer;

import static android.os.Looper.getMainLooper;
import static com.dornero.android.user.LoginTestBase.forgetPlugins;
import static com.dornero.android.user.LoginTestBase.startGameServer;
import static com.dornero.android.user.LoginTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.dornero.android.floatlayer.view.FloatLayerView;
import com.dornero.android.floatlayer.view.FloatMenuView;
import com.dornero.android.online.service.ui.OnlineServiceActivity;
import com.dornero.stub.server.GameServer;
import com.s1.lib.internal.SkynetCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The float button Skynet puts over the game: shown, hidden, dragged, and its tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatLayerTest {
    private GameServer server;
    private Activity game;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        server = startGameServer();
        forgetPlugins();
        // Full screen, as the game's activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme has to be set before setup() builds the window. Without it a title bar would
        // push the content, and the layer with it, down from the top of the screen.
        controller.get().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        game = controller.setup().get();
        Skynet.initialize(game, new SkynetSettings("key", "secret"));
        // The layer's drag place is stored in this preference file, under drag_x_ and drag_y_
        // followed by the activity's class name.
        prefs = game.getSharedPreferences("float_layer", Context.MODE_PRIVATE);
        // Gives the tests a logged-in player; withoutAPlayerOnlyATip clears it to check the other
        // case.
        SkynetCache.get().put("userid", "100001");
    }

    @After
    public void stop() {
        server.stop();
        // Cleared because SkynetCache is shared and would otherwise carry the id into later tests.
        SkynetCache.get().put("userid", null);
    }

    private FloatLayerView layer() {
        // Looks only at the direct children of the content frame. It returns null once the layer
        // is removed, and the wait after dismissFloatView relies on that.
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatLayerView) {
                return (FloatLayerView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The float button the player sees (the edge button, or the big one once opened). */
    public static View button(FloatLayerView layer) {
        // Takes the first child at each of three levels, so it depends on the exact nesting of the
        // layer's view tree.
        return ((ViewGroup) ((ViewGroup) layer.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    private static int[] onScreen(View view) {
        int[] at = new int[2];
        // Uses screen coordinates, so the comparisons hold even when the layer itself sits below a
        // title bar.
        view.getLocationOnScreen(at);
        return at;
    }

    @Test
    public void showsOverTheGameAtItsKeptPlace() throws Exception {
        Skynet.showFloatView(game);
        // Idling after the layer appears lets layout run, so the positions read below are real.
        FloatLayerView layer = waitFor(this::layer);
        shadowOf(getMainLooper()).idle();
        // First time: the edge button on the left, 30 % down the screen.
        int height = game.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(0, onScreen(button(layer))[0]);
        // For example, a display 800 px high puts the button top at 240.
        assertEquals(height * 30 / 100, onScreen(button(layer))[1]);

        Skynet.dismissFloatView(game);
        waitFor(() -> layer() == null);

        // Where the player left it last time: the right edge, 100 px down.
        int width = game.getWindowManager().getDefaultDisplay().getWidth();
        // x is the full width, which is past the right edge; the assertion below expects width
        // minus the button width, so the place is clamped to the screen. commit writes
        // synchronously, so the values are stored before showFloatView reads them.
        prefs.edit().putInt("drag_x_" + game.getClass().getName(), width).putInt("drag_y_" + game.getClass().getName(), 100).commit();
        Skynet.showFloatView(game);
        layer = waitFor(this::layer);
        shadowOf(getMainLooper()).idle();
        View button = button(layer);
        assertEquals(width - button.getWidth(), onScreen(button)[0]);
        assertEquals(100, onScreen(button)[1]);
    }

    /** One touch event, then the frames it leads to. */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aDragSnapsToTheNearestEdgeAndIsKept() throws Exception {
        Skynet.showFloatView(game);
        FloatLayerView layer = waitFor(this::layer);
        shadowOf(getMainLooper()).idle();
        int width = game.getWindowManager().getDefaultDisplay().getWidth();
        int[] at = onScreen(button(layer));
        // 10 px inside the button's top-left corner, so the touch lands on the button.
        float x = at[0] + 10, y = at[1] + 10;
        touch(layer, MotionEvent.ACTION_DOWN, x, y);
        // The layer takes the drag over at this point (y + 5). From there the finger moves 35 px
        // further down, so the button top should land at at[1] + 35.
        touch(layer, MotionEvent.ACTION_MOVE, x + 5, y + 5);
        // width - 30 is nearer the right edge than any other, so x snaps to width minus the button
        // size.
        touch(layer, MotionEvent.ACTION_MOVE, width - 30, y + 40);
        touch(layer, MotionEvent.ACTION_UP, width - 30, y + 40);

        // Nearer the right edge than any other: it goes there, at the height it was dragged to
        // (35 px down from where the layer took the drag over).
        int size = button(layer).getWidth();
        // The stored x is the button's left edge after the snap.
        assertEquals(width - size, prefs.getInt("drag_x_" + game.getClass().getName(), -1));
        assertEquals(at[1] + 35, prefs.getInt("drag_y_" + game.getClass().getName(), -1));
        // 3 s later it folds back into the edge button, on the right.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        View edge = button(layer);
        // The folded edge button is narrower than the opened one measured above.
        assertTrue(edge.getWidth() < size);
        assertEquals(width - edge.getWidth(), onScreen(edge)[0]);
    }

    @Test
    public void underATitleBarTheDragTakesTheButtonAndItStaysWhereDropped() throws Exception {
        // The layer starts below the title bar; the finger's place is on the screen.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Skynet.showFloatView(game);
        FloatLayerView layer = waitFor(this::layer);
        shadowOf(getMainLooper()).idle();
        assertTrue(onScreen(layer)[1] > 0);
        int width = game.getWindowManager().getDefaultDisplay().getWidth();
        int[] at = onScreen(button(layer));
        // Events go to the decor view, so they reach the layer through the whole view tree, title
        // bar included, the way a real touch would.
        View window = game.getWindow().getDecorView();
        float x = at[0] + 10, y = at[1] + 10;
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_MOVE, x + 5, y + 5);
        touch(window, MotionEvent.ACTION_MOVE, width - 30, y + 40);
        touch(window, MotionEvent.ACTION_UP, width - 30, y + 40);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        View edge = button(layer);
        assertEquals(width - edge.getWidth(), onScreen(edge)[0]);
        // Here y is checked on the screen rather than in the preferences: despite the layer's
        // offset, the button must end 35 px below where it started.
        assertEquals(at[1] + 35, onScreen(edge)[1]);
    }

    @Test
    public void aDragSoonAfterTheTapKeepsTheOpenButton() throws Exception {
        Skynet.showFloatView(game);
        FloatLayerView layer = waitFor(this::layer);
        // This first tap opens the edge button into the big one and starts its 3 s timer.
        button(layer).performClick();
        shadowOf(getMainLooper()).idle();
        int size = button(layer).getWidth();
        int[] at = onScreen(button(layer));
        touch(layer, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
        // No ACTION_UP follows, so the finger is still down through the idle below.
        touch(layer, MotionEvent.ACTION_MOVE, at[0] + 15, at[1] + 15);
        // The finger still holds it when the 3 s of the tap are up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The width matches the one measured right after the tap, so the button did not fold while
        // it was held.
        assertEquals(size, button(layer).getWidth());
    }

    @Test
    public void theMenuTellsItsOwnerWhichEntryWasTapped() {
        List<Integer> taps = new ArrayList<>();
        // The menu is built directly, with a listener that records each index it reports.
        FloatMenuView menu = new FloatMenuView(game, taps::add);
        // Normal entry: its button, then its close button; edge entry: its button, then its icon button.
        for (int[] item : new int[][] {{1, 0}, {1, 2}, {2, 0}, {2, 2}}) {
            // Child 0 is tapped before each entry; the assertion expects exactly four indexes, so
            // these taps report nothing.
            menu.getChildAt(0).performClick();
            ((ViewGroup) menu.getChildAt(item[0])).getChildAt(item[1]).performClick();
        }
        // Each pair maps to one index: {1,0} gives 1, {1,2} gives 3, {2,0} gives 2 and {2,2} gives
        // 4.
        assertEquals(Arrays.asList(1, 3, 2, 4), taps);
    }

    @Test
    public void theButtonOpensTheCustomerService() throws Exception {
        Skynet.showFloatView(game);
        FloatLayerView layer = waitFor(this::layer);
        button(layer).performClick();
        // The edge button opens into the big one; its tap opens the customer service.
        button(layer).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(OnlineServiceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPlayerOnlyATip() throws Exception {
        // Clears the id set in start(), so the taps below find no logged-in player.
        SkynetCache.get().put("userid", null);
        Skynet.showFloatView(game);
        FloatLayerView layer = waitFor(this::layer);
        button(layer).performClick();
        button(layer).performClick();
        shadowOf(getMainLooper()).idle();
        // The toast text is compared exactly, so any change to the tip's wording changes this
        // test.
        assertEquals("請先登入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
