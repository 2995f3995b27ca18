package com.dornero.android.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.dornero.android.joint.JointManager;
import com.dornero.android.online.service.impl.OnlineServicePlugin;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.stub.server.GameServer;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

/**
 * The game's side of a login: the SDK initialised against the stand-in server, a LoginListener
 * that records what it hears, and the screens driven by their view ids. Its static helpers (the
 * server, waits, state the SDK keeps private) serve the other tests too.
 */
public abstract class LoginTestBase {

    protected GameServer server;
    protected Activity activity;
    /** The extras of each onUserLoggedIn, and each onCallBack code as an Integer. */
    protected final List<Object> heard = new ArrayList<Object>();

    @Before
    public void startSdk() throws Exception {
        server = startGameServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Skynet.setLoginListener(new Skynet.LoginListener() {
            @Override
            public void onUserLoggedIn(Bundle extras) {
                heard.add(extras);
            }

            @Override
            public void onCallBack(int code) {
                heard.add(code);
            }
        });
        Skynet.initialize(activity, new SkynetSettings("key", "secret"));
        // The SDK's singletons outlive a test: forget the last player and the login throttles.
        Context context = UserPlugin.getInstance().getApplicationContext();
        context.getSharedPreferences("dgc_user", 0).edit().clear().commit();
        context.getSharedPreferences("dgc_accounts", 0).edit().clear().commit();
        allowLogin();
        shadowOf(getMainLooper()).idle();
    }

    /** The stand-in server, knowing the game "key"/"secret", on the SDK's feed URL. */
    public static GameServer startGameServer() throws Exception {
        GameServer server = GameServer.start(0);
        server.addApp("key", "secret");
        SkynetConfig.SKYNET_FEED_URL = server.url();
        return server;
    }

    /** The plugins keep the first application they are given: the next test's is a new one. */
    public static void forgetPlugins() {
        setField(PluginManager.class, null, "sDefault", null);
        setField(OnlineServicePlugin.class, null, "lastShowTime", 0L);
    }

    /** Lifts the throttles (3 s in UserPlugin, 2 s in JointManager) for the next login. */
    public static void allowLogin() {
        setField(UserPlugin.class, UserPlugin.getInstance(), "lastLoginTime", 0L);
        setField(JointManager.class, JointManager.getInstance(), "lastLoginTime", 0L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sets a private field of owner's on target (null: a static field): state the SDK keeps. */
    public static void setField(Class<?> owner, Object target, String name, Object value) {
        try {
            field(owner, name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a private field of owner's on target (null: a static field). */
    @SuppressWarnings("unchecked")
    public static <T> T getField(Class<?> owner, Object target, String name) {
        try {
            return (T) field(owner, name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Asks the SDK for the "ledou" login (throttles lifted) and waits for its first screen. */
    protected Dialog openLogin() {
        allowLogin();
        Dialog before = ShadowDialog.getLatestDialog();
        Skynet.openLoginView(activity, "extra", "ledou");
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types name and password on the login screen and taps login; returns that screen. */
    protected Dialog logIn(String name, String password) {
        Dialog login = openLogin();
        type(login, "dgc_login_username", name);
        type(login, "dgc_login_pwd", password);
        click(login, "dgc_login_ledou_button");
        return login;
    }

    /** Lets a frame pass, so the shown screen is laid out (a spinner reports its selection). */
    protected static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper until value gives something (not null, not false), for at most 10 s. */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), System.nanoTime() < end);
            LockSupport.parkNanos(2_000_000L);
        }
    }

    /** Waits until the game has heard an answer, and returns the last one. */
    protected Object answer() {
        waitFor(() -> !heard.isEmpty());
        return heard.get(heard.size() - 1);
    }

    public static View view(Dialog dialog, String id) {
        Context context = dialog.getContext();
        return dialog.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
    }

    public static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    public static void tick(Dialog dialog, String id) {
        ((CompoundButton) view(dialog, id)).setChecked(true);
    }

    public static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }

    /** The views of that type under root, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The text view showing text under root, or null. */
    public static TextView text(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (text.equals(view.getText().toString().trim())) {
                return view;
            }
        }
        return null;
    }

    /** Clicks the text, or the menu item around it. */
    public static void tap(View root, String text) {
        TextView view = text(root, text);
        (view.isClickable() ? view : (View) view.getParent()).performClick();
    }

    /** Waits for a toast saying that text. */
    protected void toast(String text) {
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }
}
