/*
 * Routes a game's calls into a plugin system through static methods. initialize starts one
 * background handler thread, writes the key, secret and extra settings into SdkInfoConfig, loads
 * the plugins and starts the DsStateAPI, dlog, skynet and optional appcoll and api modules. After
 * that, most methods look up the "sdk_manager" plugin and call it, either directly on the caller's
 * thread or as a Runnable posted to that background thread. Plugin results come back through
 * PluginResultHandler objects, which turn PluginResult status values and Gson JsonObject payloads
 * into calls on the listener interfaces declared here. The shared state is sApiHandler,
 * sHasInitializingDone and the two listener fields. setInitListener must run before initialize,
 * and initialize must run before any method that calls checkInit.
 */
package com.dornero.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.dornero.android.online.service.optimize.SpeedUpHelper;
import com.dsstate.track.DsStateAPI;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.PrefsStore;
import com.s1.lib.internal.SdkInfoConfig;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResult.Status;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.FloatLayerInterface;
import com.s1.lib.plugin.interfaces.JointManagerInterface;
import com.s1.lib.utils.NoSuchFunctionException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Skynet SDK
 */
public abstract class Skynet {

    /**
     * Log tag for the debug-only log calls in this class; the charge handlers log under their own
     * literal tag instead.
     */
    static String TAG = "Skynet";
    /**
     * Stays null until initialize runs its first step, and checkInit uses that null as its "not
     * initialized" test. It is bound to a single HandlerThread looper, so posted Runnables run one
     * at a time, in the order they were posted.
     */
    static Handler sApiHandler; 
    /** Set once initialize() has finished. */
    static boolean sHasInitializingDone = false;

    static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read only by initCallback, which initialize calls once. Replacing it after initialize does
     * not change who gets that run's init result.
     */
    private static InitListener mInitListener;

    /**
     * Has an effect on the init result only if called before initialize, because initCallback
     * copies the field at registration time.
     */
    public static void setInitListener(InitListener il) {
        mInitListener = il;
    }

    /**
     * Forwards the SDK init result to the listener set at the time of this call.
     */
    private static void initCallback(JointManagerInterface mSdkManager) {
        // Copying into a final local lets the anonymous handler capture it. The listener in place
        // when initialize ran gets the result, even if setInitListener is called again before the
        // plugin answers.
        final InitListener mInitListener = Skynet.mInitListener;

        // The sdk_manager plugin keeps this handler and decides when to call it. This class only
        // registers it and never waits for it.
        mSdkManager.setInitListener(new PluginResultHandler() {

            @Override
            public void onHandlePluginResult(PluginResult result) {

                // With no listener set, the result is dropped. Only Status.OK counts as success;
                // any other status, such as ERROR or CANCEL, reaches onError with
                // PluginResult.getMessage().
                if (mInitListener != null) {
                    if (result.getStatus() == Status.OK) {
                        mInitListener.onSuccess();
                    } else {
                        mInitListener.onError(result.getMessage());
                    }
                }
            }
        });

    }

    /**
     * The test is only whether sApiHandler exists. initialize sets it before loading plugins, so
     * this check passes even if a later step of initialize threw.
     */
    static void checkInit() {
        if (sApiHandler == null) {
            // Thrown on the caller's thread before anything is posted, so no plugin call is made.
            throw new IllegalStateException(
                    "please invoke Skynet.initialize() first");
        }
    }

    /**
     * Invokes a method of the named plugin.
     *
     * @param clsName
     *            plugin name
     * @param methodName
     *            method to invoke
     * @param paramTypes
     *            parameter types
     * @param params
     *            arguments
     */
    private static Object invokePluginMethod(String clsName, String methodName,
                                             Class<?>[] paramTypes, Object[] params) {
        // Passes null for the context, as every PluginManager.getDefault call after initialize in
        // this class does; only initialize passes the activity.
        PluginManager mPluginManager = PluginManager.getDefault(null);
        // The plugin found by name is used without a null check, and its invoke result is returned
        // unchanged. Exceptions reach the caller, which is why the appcoll and push calls are
        // wrapped in try/catch while the dlog calls are not.
        return mPluginManager.findPlugin(clsName).invoke(methodName, paramTypes, params);


    }
	
	/**
	 * The message type depends on the caller: antiAddictionQuery passes an Integer or null,
	 * realNameRegister always passes null, and queryMyInfo passes the plugin's message.
	 */
	public interface onDispatcherCallback {
        void onFinished(Object message);
    }
	
    /**
     * Used by the getSupport and share methods: onSuccess receives the result message on
     * Status.OK, and onFail receives it for any other status.
     */
    public interface SkynetCallBack {
        void onSuccess(String params);
		void onFail(String params);
    }
	
    /**
     * Skynet SDK init callback
     */
    public interface InitListener {
        /**
         * Called when the sdk_manager plugin reports Status.OK for initialization.
         */
        void onSuccess();
        /**
         * Called for every non-OK init status, with the plugin result's message text.
         */
        void onError(String message);
    }


    /**
     * Skynet SDK login listener
     */
    public interface LoginListener {
        /**
         * loginHandler writes USER_LOGIN or USER_SWITCH_ACCOUNT into the Bundle under
         * EXTRAS_LOGIN_CODE. logout and showDashboard pass USER_LOGOUT and USER_LOGOUT_CANCEL to
         * onCallBack. On a failed login, onCallBack receives whatever integer the plugin returned,
         * so it should be compared with these constants.
         */
        int USER_CANCEL = 1;
        int USER_SWITCH_ACCOUNT = 2;
        int USER_LOGOUT = 3;
        int USER_LOGOUT_CANCEL = 4;
        int USER_ERROR = 5;
        int USER_LOGIN = 6;

        /**
         * loginHandler itself fills only EXTRAS_LOGIN_CODE and CHANNEL_EXTRA_INFO. The other keys
         * appear only if the plugin's JSON has members with those exact names, because every
         * member is copied under its own name.
         */
        String EXTRAS_EXTRA_INFO = "extra_info";
        String EXTRAS_SESSION_ID = "session_id";
        String EXTRAS_OPEN_ID = "open_id";
        String EXTRAS_LOGIN_CODE = "login_code";
        String EXTRAS_GAME_ID = "game_id";
        String CHANNEL_EXTRA_INFO = "channel_info";

        /**
         * Receives the Bundle built by loginHandler for an OK or SHIFT login result, before the
         * push binding runs.
         */
        void onUserLoggedIn(Bundle extras);

        /**
         * Receives failure codes from a login result and the logout codes from logout and
         * showDashboard.
         */
        void onCallBack(int code);
    }

    /**
     * Skynet SDK charge callback
     */
    public static interface ChargeCallback {
        /**
         * The handlers read order_id before server_id from the JSON, but pass the values in this
         * parameter order: extra info, server id, then order id.
         */
        void onOrderCreated(String extraInfo, String serverId, String realOrderId);

        /**
         * Called for any non-OK charge or payment result; no detail about the failure is passed
         * on.
         */
        void onChargePageFinished();
    }

    public static interface OnCallBack {
        void onComplete();
    }

    public static interface OnGameExitCallBack {
        /**
         * exit maps Status.CANCEL here, while OK and ERROR both go to onGameExit.
         */
        void onNoConfirmDialogExit();

        void onGameExit();
    }


    /**
     * Read when each login or logout result arrives, not captured. A listener set after a login
     * view was opened still receives that view's result.
     */
    static LoginListener mLoginListener;

    public static void setLoginListener(LoginListener l) {
        mLoginListener = l;
    }

    /**
     * Initializes the SDK; call from onCreate.
     */
    public static void initialize(final Activity activity,
                                  final SkynetSettings settings) {
        // The handler thread is created only on the first call. Later calls reuse it, while the
        // rest of initialize runs again.
        if (sApiHandler == null) {
            // A background-priority thread with its own looper, so plugin calls posted from the
            // public methods do not run on the UI thread.
            final HandlerThread ht = new HandlerThread("api_call_thread",
                    Process.THREAD_PRIORITY_BACKGROUND);
            ht.start();
            sApiHandler = new Handler(ht.getLooper());
        }
        // Runs before any settings are written. If it throws, sApiHandler is already set but
        // nothing else has been initialized.
        SkynetConfig.checkConfig(activity);
        SdkInfoConfig skyConf = SdkInfoConfig.get(activity);
        // The key and secret are put first, and settings.getParams() is copied after them. A param
        // named "consumer_key" or "consumer_secret" therefore replaces the value from the settings
        // fields before commit.
        skyConf.put("consumer_key", settings.key);
        skyConf.put("consumer_secret", settings.secret);
        for (Map.Entry<String, Object> e : settings.getParams().entrySet()) {
            skyConf.put(e.getKey(), e.getValue());
        }
        skyConf.commit();

        // The charge and payment methods later read the activity from
        // SdkInfoConfig.getCurrentActivity() rather than taking one as an argument.
        SdkInfoConfig.setCurrentActivity(activity);
        // The only PluginManager.getDefault call in this class that passes a context.
        final PluginManager mPluginManager = PluginManager.getDefault(activity);
        // A false return aborts initialize with an exception. sApiHandler is already set, so later
        // checkInit calls will not catch this failure.
        if (!mPluginManager.loadAllPlugins()) {
            throw new RuntimeException("See logs above");
        }
        if (SkynetConfig.DEBUG_VERSION) {
            Log.i(TAG, "SDK_VERSION=" + SdkInfoConfig.getSdkVersion());
        }

        // init callback
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        // Registered before the dlog and skynet plugins are initialized below, so the init
        // listener is in place before those calls run.
        initCallback(mJointManager);


        // Read once and shared by the DsStateAPI and dlog setups, so both get the same channel.
        String channelId = SdkInfoConfig.getChannelId();
        // init dstate
        DsStateAPI.initApi(activity.getApplicationContext(), settings.key,
                channelId, SdkInfoConfig.getSdkVersion());
        // dlog
        Class<?>[] paramTypes = new Class[6];
        // Reflection looks up initDlogSdk by exact parameter types. The order here (context, game
        // id, key, channel id, UDID, SDK version) must match the params array below position for
        // position.
        paramTypes[0] = Context.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        paramTypes[3] = String.class;
        paramTypes[4] = String.class;
        paramTypes[5] = String.class;

        Object[] params = new Object[6];
        // The application context is passed rather than the activity, so the tracking modules do
        // not hold the activity.
        params[0] = activity.getApplicationContext();
        params[1] = SdkInfoConfig.getGameId();
        params[2] = settings.key;
        params[3] = channelId;
        params[4] = SdkInfoConfig.getNewUDID();
        params[5] = SdkInfoConfig.getSdkVersion();

        // Not wrapped in try/catch. A failure here propagates out of initialize, unlike the
        // optional appcoll call just below.
        invokePluginMethod("dlog", "initDlogSdk", paramTypes, params);

        // app collect plugin is optional
        try {
            // Any exception from the appcoll lookup or call is caught and logged at info level,
            // and initialization continues.
            Class<?>[] appCollParamTypes = new Class[1];
            appCollParamTypes[0] = Context.class;
            Object[] appCollParams = new Object[1];
            appCollParams[0] = activity.getApplicationContext();
            invokePluginMethod("appcoll", "start", appCollParamTypes, appCollParams);
        } catch (Exception e) {
            Log.i(TAG, "==no find app collect plugin==");
        }

        // The array is reused with five slots. boolean.class is the primitive type, which
        // reflection needs to match a primitive boolean parameter; Boolean.class would not match.
        paramTypes = new Class[5];
        paramTypes[0] = Activity.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        paramTypes[3] = PluginResultHandler.class;
        paramTypes[4] = boolean.class;
        // Passes a null result handler, so this class does not observe the skynet plugin's own
        // initialize result.
        params = new Object[]{activity, settings.key, settings.secret, null, false};
        invokePluginMethod("skynet", "initialize", paramTypes, params);


        // Set only after every earlier step returned. If any step threw, it stays false, and
        // setSkynetCache keeps refusing writes.
        sHasInitializingDone = true;

        // init the api module by reflection, if present
        try {
            // The class and the "getInstance" method are looked up by these exact names. Any
            // Throwable is swallowed, so the api module is optional. The null argument arrays mean
            // a no-arg method, and the null receiver means a static call.
            final Class<?> aClass = Class
                    .forName("com.dornero.android.joint.api.ApiPlugin");
            final Method getInstaceMethod = aClass.getDeclaredMethod(
                    "getInstance", null);
            final Object apiAgent = getInstaceMethod.invoke(null, null);

            // getMethod finds only public methods, including inherited ones, on the instance's
            // runtime class. The map and handler arguments are passed as null.
            Class<?>[] types = new Class<?>[]{Context.class, Map.class,
                    PluginResultHandler.class};
            Object[] values = new Object[]{activity, null, null};
            Method method = apiAgent.getClass().getMethod("initialize", types);
            method.invoke(apiAgent, values);

        } catch (Throwable e) {
            // Any Throwable, including a missing class, is printed and not rethrown, so initialize
            // still completes without the api module.
            e.printStackTrace();
        }

    }

    /**
     * Whether to show the change account button
     *
     * @return
     */
    public static boolean isNeedChangeAccountButton() {
        // Runs synchronously on the caller's thread and returns the plugin's answer directly;
        // nothing is posted.
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        return mJointManager.isNeedChangeAccountButton();
    }


    /**
     * Whether to show the game center button
     *
     * @return
     */
    public static boolean isNeedEnterGameCenterButton() {
        // Same synchronous pattern as isNeedChangeAccountButton, but asks about the game center
        // button.
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        return mJointManager.isNeedEnterGameCenterButton();
    }

    /**
     * Sets the game's current activity.
     *
     * @param activity
     */
    public static void setCurrentActivity(final Activity activity) {

        // This updates only the sdk_manager plugin. In this class SdkInfoConfig.setCurrentActivity
        // is called only by initialize, and the charge and payment methods read their activity
        // from SdkInfoConfig.
        checkInit();
        final Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                mJointManager.setCurrentActivity(activity);
            }
        };
        // Returns before the plugin sees the activity. The update runs after any work posted
        // earlier to the same thread.
        sApiHandler.post(run);
    }

    /**
     * Login
     *
     * @param activity
     */
    public static void showLoginView(final Activity activity, final String param) {
        // Throws on the caller's thread if initialize has not run; the login view itself is opened
        // from the background thread.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                // Passes null as the user type. The result goes to the shared loginHandler, which
                // reports to whatever mLoginListener is set when the result arrives.
                mJointManager.openLoginView(activity, param, null, loginHandler);
            }
        };
        sApiHandler.post(run);
    }


    /**
     * @param extraInfo
     * @param serverId
     * @param payCallback
     */
    public static void showChargePage(final String extraInfo,
                                      final String serverId, final String productName,
                                      final ChargeCallback payCallback) {
        // The overload without a price; below it passes -1f in the price position and productName
        // where the other overload passes remark.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                // A new handler is built on the background thread for each call, so it captures
                // that call's callback.
                PluginResultHandler handler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        if (result.getStatus() == Status.OK) {
                            // An OK result must carry a JsonObject with string members extra_info,
                            // order_id and server_id. They are read before the callback's null
                            // check, so they are parsed even when no callback was given.
                            JsonObject jo = (JsonObject) result
                                    .getRawMessage();
                            // Logged at info level on every OK result, whatever the value of
                            // SkynetConfig.DEBUG_VERSION.
                            Log.i("testt", " " + jo.toString());
                            String extra_info = jo.get("extra_info")
                                    .getAsString();
                            String order_id = jo.get("order_id")
                                    .getAsString();
                            String server_id = jo.get("server_id")
                                    .getAsString();
                            if (payCallback != null) {
                                payCallback
                                        .onOrderCreated(extra_info,
                                                server_id, order_id);
                            }

                        } else {
                            // Any non-OK status, such as CANCEL or ERROR, ends with
                            // onChargePageFinished, and no message is passed on.
                            if (payCallback != null) {
                                payCallback.onChargePageFinished();
                            }
                        }
                    }
                };
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                // The activity comes from SdkInfoConfig, which in this class is set only by
                // initialize.
                mJointManager.showChargeView(
                        SdkInfoConfig.getCurrentActivity(), extraInfo,
                        serverId, -1f, productName, handler);
            }
        };
        sApiHandler.post(run);

    }

    /**
     * @param extraInfo
     * @param serverId
     * @param price
     * @param chargeCallback
     */
    public static void showChargePage(final String extraInfo,
                                      final String serverId, final float price,
                                      final String remark,
                                      final ChargeCallback chargeCallback) {
        // Same flow as the overload above, except the caller's price and remark are passed
        // straight through.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler handler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        if (result.getStatus() == Status.OK) {
                            JsonObject jo = (JsonObject) result
                                    .getRawMessage();
                            Log.i("testt", " " + jo.toString());
                            String extra_info = jo.get("extra_info")
                                    .getAsString();
                            String order_id = jo.get("order_id")
                                    .getAsString();
                            String server_id = jo.get("server_id")
                                    .getAsString();
                            if (chargeCallback != null) {
                                chargeCallback
                                        .onOrderCreated(extra_info,
                                                server_id, order_id);
                            }

                        } else {
                            if (chargeCallback != null) {
                                chargeCallback.onChargePageFinished();
                            }
                        }
                    }
                };
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                mJointManager.showChargeView(
                        SdkInfoConfig.getCurrentActivity(), extraInfo,
                        serverId, price, remark, handler);
            }
        };
        sApiHandler.post(run);
    }


    /**
     * Same result handling as showChargePage, without the info-level JSON log. Its parameters come
     * in a different order from the charge view call it makes.
     */
    public static void showLedouChargePage(final float moneyAmount, final String productDesc,
                                           final String extraInfo, final String serverId,
                                           final ChargeCallback chargeCallback) {
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler handler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        if (result.getStatus() == Status.OK) {
                            JsonObject jo = (JsonObject) result
                                    .getRawMessage();
                            String extra_info = jo.get("extra_info")
                                    .getAsString();
                            String order_id = jo.get("order_id")
                                    .getAsString();
                            String server_id = jo.get("server_id")
                                    .getAsString();
                            if (chargeCallback != null) {
                                chargeCallback
                                        .onOrderCreated(extra_info,
                                                server_id, order_id);
                            }

                        } else {
                            if (chargeCallback != null) {
                                chargeCallback.onChargePageFinished();
                            }
                        }
                    }
                };
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                // moneyAmount goes into the price position and productDesc into the position that
                // showChargePage fills with remark.
                mJointManager.showChargeView(SdkInfoConfig.getCurrentActivity(), extraInfo,
                        serverId, moneyAmount, productDesc, handler);
            }
        };
        sApiHandler.post(run);
    }

    /**
     * Purchase of a product identified by name, with its own price.
     *
     * @param productName
     * @param moneyAmount
     * @param extraInfo
     * @param serverId
     * @param chargeCallback
     */
    public static void purchaseProduct(final String productName,
                                       final float moneyAmount, final String productDesc,
                                       final String extraInfo, final String serverId,
                                       final ChargeCallback chargeCallback) {
        // Same posted flow and result mapping as showLedouChargePage, with productName in the last
        // string position.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler handler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        if (result.getStatus() == Status.OK) {
                            JsonObject jo = (JsonObject) result
                                    .getRawMessage();
                            String extra_info = jo.get("extra_info")
                                    .getAsString();
                            String order_id = jo.get("order_id")
                                    .getAsString();
                            String server_id = jo.get("server_id")
                                    .getAsString();
                            if (chargeCallback != null) {
                                chargeCallback
                                        .onOrderCreated(extra_info,
                                                server_id, order_id);
                            }

                        } else {
                            if (chargeCallback != null) {
                                chargeCallback.onChargePageFinished();
                            }
                        }
                    }
                };
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                // productName goes where showChargeView looks up the product's cached price.
                mJointManager.showChargeView(SdkInfoConfig.getCurrentActivity(), extraInfo,
                        serverId, moneyAmount, productName, handler);
            }
        };
        sApiHandler.post(run);
    }

    /**
     * Posts the flag to the sdk_manager plugin unchanged; the call returns before the plugin
     * receives it.
     */
    public static void setCharegeOnce(final boolean chargeOnce) {
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                mJointManager.setCharegeOnce(chargeOnce);
            }
        };
        sApiHandler.post(run);
    }

    /**
     * Shared by showLoginView, openLoginView and both changeAccount overloads. Any of them can
     * produce login results that reach the same listener.
     */
    static PluginResultHandler loginHandler = new PluginResultHandler() {

        @Override
        public void onHandlePluginResult(PluginResult result) {

            if (SkynetConfig.DEBUG_VERSION) {
                Log.e(TAG, "loginHandler->result.getStatus():"
                        + result.getStatus());
            }

            // If no listener is set, the result is ignored entirely, and the push binding in
            // userLoginSuccessed is skipped as well.
            if (mLoginListener != null) {

                // SHIFT (an account switch) follows the same success path as OK; only the stored
                // login code differs.
                if (result.getStatus() == Status.OK
                        || result.getStatus() == Status.SHIFT) {

                    JsonObject jo = (JsonObject) result
                            .getRawMessage();
                    // Every JSON member is copied as a string. Members must be JSON primitives,
                    // because Gson's getAsString throws for nested objects or arrays.
                    Set<Map.Entry<String, JsonElement>> m = jo.entrySet();
                    Bundle extras = new Bundle();
                    for (Map.Entry<String, JsonElement> e : m) {
                        extras.putString(e.getKey(), e.getValue()
                                .getAsString());
                    }

                    // Taken from the SdkInfoConfig cache, not from the plugin JSON. It is written
                    // after the copy loop, so it replaces any channel_info member the JSON
                    // carried.
                    String channelInfo = (String) SdkInfoConfig.get().get("channel_info");
                    // The -1 is always replaced below, because this block is entered only for OK
                    // or SHIFT.
                    int code = -1;

                    if (result.getStatus() == Status.OK) {
                        code = LoginListener.USER_LOGIN;
                    } else if (result.getStatus() == Status.SHIFT) {
                        code = LoginListener.USER_SWITCH_ACCOUNT;
                    }

                    if (SkynetConfig.DEBUG_VERSION) {
                        Log.e(TAG, "loginHandler->code:" + code);
                    }
                    extras.putString(LoginListener.CHANNEL_EXTRA_INFO,
                            channelInfo);
                    // Stored as an int, replacing any login_code string copied from the JSON. For
                    // example, OK stores 6 and SHIFT stores 2.
                    extras.putInt(LoginListener.EXTRAS_LOGIN_CODE, code);

                    mLoginListener.onUserLoggedIn(extras);

                    // Runs after the listener returns and uses the userid now in SdkInfoConfig, so
                    // the game's callback sees the login first.
                    userLoginSuccessed();
                } else {

                    // A failure result must carry an Integer raw message, which is unboxed here.
                    // For example, a plugin result of 1 reaches onCallBack and equals USER_CANCEL.
                    int code = (Integer) result.getRawMessage();

                    if (SkynetConfig.DEBUG_VERSION) {
                        Log.e(TAG, "loginHandler->code:" + code);
                    }

                    mLoginListener.onCallBack(code);
                }
            }
        }
    };

    /**
     * Runs synchronously on the caller's thread without checkInit, so it does not wait for work
     * already posted to the background thread.
     */
    public static void logout(Context context) throws NoSuchFunctionException {
        if (SkynetConfig.DEBUG_VERSION) {
            Log.d("Ta", "logout".toString());
        }
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        try {
            // Only a non-null result with Status.WAIT counts as a completed logout. A null result
            // or any other status is reported as USER_LOGOUT_CANCEL, and nothing is reported if no
            // listener is set.
            mJointManager.logout(context, new PluginResultHandler() {

                @Override
                public void onHandlePluginResult(PluginResult result) {
                    if ((result != null)
                            && (result.getStatus() == Status.WAIT)) {
                        if (mLoginListener != null) {
                            mLoginListener
                                    .onCallBack(LoginListener.USER_LOGOUT);
                        }
                    } else {
                        if (mLoginListener != null) {
                            mLoginListener
                                    .onCallBack(LoginListener.USER_LOGOUT_CANCEL);
                        }
                    }
                }
            });
        } catch (NoSuchFunctionException e) {
            // Rethrown as a new NoSuchFunctionException with a fixed message; the caught exception
            // is not attached as its cause.
            throw new NoSuchFunctionException("enterPlatform->\u8be5\u6e20\u9053\u8fd8\u672a\u5b9e\u73b0\u6b64\u65b9\u6cd5!");
        }
    }

    /**
     * Reads the same "userid" cache entry that pushBindUidAndUdid checks. It returns null until a
     * plugin stores one, and does not call checkInit.
     */
    public static String getUserId() {
        return (String) SdkInfoConfig.get().get("userid");
    }

    /**
     * Opens the platform; a WAIT result means the user logged out.
     */
    public static void showDashboard(final Context context,
                                     final OnCallBack callback) {

        // Runs on the caller's thread without checkInit, unlike the posted methods.
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.enterPlatform(context, new PluginResultHandler() {

            @Override
            public void onHandlePluginResult(PluginResult arg0) {
                // onComplete runs for every result, before the WAIT check. When the user logged
                // out from the platform, the game gets onComplete and then USER_LOGOUT.
                if (callback != null) {
                    callback.onComplete();
                }

                if ((arg0 != null)
                        && (arg0.getStatus() == Status.WAIT)) {
                    if (mLoginListener != null) {
                        mLoginListener.onCallBack(LoginListener.USER_LOGOUT);
                    }
                }
            }
        });
    }


    /**
     * Call when the game exits; shows the exit dialog.
     */
    public static void exit(final Activity activity, final OnGameExitCallBack callback) {
        // The exit event and dlog onExit are recorded before the dialog is shown, so they are sent
        // even if the user then cancels. Null type and argument arrays select dlog's no-argument
        // onExit.
        DsStateAPI.onExitEvent(activity);
        invokePluginMethod("dlog", "onExit", null, null);
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.exit(activity, new PluginResultHandler() {
            @Override
            public void onHandlePluginResult(PluginResult pluginResult) {
                // The result and the callback are used without null checks. Statuses other than
                // OK, CANCEL and ERROR call nothing on the callback.
                Status status = pluginResult.getStatus();
                if (status == PluginResult.Status.OK) {
                    callback.onGameExit();
                } else if (status == PluginResult.Status.CANCEL) {
                    callback.onNoConfirmDialogExit();
                } else if (status == PluginResult.Status.ERROR) {
                    callback.onGameExit();
                }
            }
        });
    }

    @Deprecated
    public static void exit(final Activity activity, final OnCallBack callback) {
        // Records the same exit events as the other overload, but calls onComplete for every
        // result status.
        DsStateAPI.onExitEvent(activity);
        invokePluginMethod("dlog", "onExit", null, null);
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.exit(activity, new PluginResultHandler() {
            @Override
            public void onHandlePluginResult(PluginResult pluginResult) {
                callback.onComplete();
            }
        });
    }

    /**
     * @param methodname
     * @return
     */

    public static boolean isNeedAchieveMethod(final String methodname) {
        // Answers synchronously by asking the sdk_manager plugin whether it implements a method
        // with this name.
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        return mJointManager.hasMethod(methodname);
    }

    /**
     * Pauses the game.
     */
    public static void setGamePauseHandler(final Activity activity, final OnCallBack gamePauseCallback) {
        // Only Status.OK calls onComplete. The callback is used without a null check, so callers
        // must pass one.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                mJointManager.setGamePauseHandler(activity, new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult pluginResult) {

                        if (pluginResult.getStatus() == Status.OK) {
                            gamePauseCallback.onComplete();
                        }
                    }
                });
            }
        };
        sApiHandler.post(run);
    }

    @Deprecated
    public static void showPausePage(final Activity activity, final OnCallBack gamePauseCallback) {
        // Delegates unchanged, so it has the same checkInit and posting behavior.
        setGamePauseHandler(activity, gamePauseCallback);

    }


    /**
     * Shows the float view.
     */
    public static void showFloatView(final Activity activity) {
        // Uses the "float_layer" plugin instead of sdk_manager; the call runs on the background
        // thread.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                FloatLayerInterface floatLayerMgr = (FloatLayerInterface) mPluginManager.findPlugin("float_layer");
                floatLayerMgr.showFloatView(activity, true);
            }
        };
        sApiHandler.post(run);
    }

    /**
     * Hides the float view.
     */
    public static void dismissFloatView(final Activity activity) {
        // Same posted pattern as showFloatView, calling hideFloatView on the float_layer plugin.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                FloatLayerInterface floatLayerMgr = (FloatLayerInterface) mPluginManager.findPlugin("float_layer");
                floatLayerMgr.hideFloatView(activity);
            }
        };
        sApiHandler.post(run);
    }

    /**
     * Sets the current api context.
     *
     * @param activity
     */
    public static void setApiCurrentContext(final Activity activity) {
        // Posted like setCurrentActivity; it forwards the activity to the plugin's api-context
        // setter.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                mJointManager.setApiCurrentContext(activity);
            }
        };
        sApiHandler.post(run);
    }

    /**
     * Runs on the caller's thread without checkInit. Results go through loginHandler, so a SHIFT
     * result reaches the listener with USER_SWITCH_ACCOUNT in the Bundle.
     */
    public static void changeAccount(final Activity activity,
                                     final String extralnfo) {
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.changeAccount(activity, loginHandler);
    }

    /**
     * Same call as the two-argument overload.
     */
    @Deprecated
    public static void changeAccount(final Activity activity) {
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.changeAccount(activity, loginHandler);
    }

    /**
     * Uses the activity stored in SdkInfoConfig, not one passed with the login result.
     */
    private static void userLoginSuccessed() {
        pushBindUidAndUdid(SdkInfoConfig.getCurrentActivity());

    }

    /**
     * Both guards below return quietly, logging only when DEBUG_VERSION is set, so a login never
     * fails because of push binding.
     */
    static  void pushBindUidAndUdid(final Activity mActivity) {
        if (mActivity == null) {
            if (SkynetConfig.DEBUG_VERSION) {
                Log.e(TAG, "push bind uid error, mActivity is null");
            }
            return;
        }
        String uid = (String) SdkInfoConfig.get().get(
                "userid");
        // An empty userid is treated the same as a missing one.
        if (uid == null || "".equals(uid)) {
            if (SkynetConfig.DEBUG_VERSION) {
                Log.e(TAG, "push bind uid error, uid is null");
            }
            return;
        }
        try {
            Class<?>[] paramTypes = new Class[2];
            paramTypes[0] = Activity.class;
            paramTypes[1] = String.class;
            Object[] params = new Object[2];
            params[0] = mActivity;
            params[1] = uid;
            // The push plugin is optional here. A lookup or invoke failure is caught and only
            // logged in debug builds.
            invokePluginMethod("push", "bindUidAndUdid", paramTypes, params);
        } catch (Exception e) {
            if (SkynetConfig.DEBUG_VERSION) {
                Log.e(TAG, "push bind uid error  " + e.getMessage());
            }
        }

    }

    /**
     * Uses the same reflective lookup of the api module's instance as initialize. It does not call
     * checkInit, so it can run before initialize, and every failure is printed and swallowed.
     */
    public static void attachBaseContext(Context mContext,String cls) {
        try {
            final Class<?> aClass = Class.forName("com.dornero.android.joint.api.ApiPlugin");
            final Method getInstaceMethod = aClass.getDeclaredMethod("getInstance", null);
            final Object apiAgent = getInstaceMethod.invoke(null, null);


            Class<?>[] types = new Class<?>[] { Context.class};
            Object[] values = new Object[] {mContext,};
            // Requires a public attachBaseContext(Context) on the instance's runtime class.
            Method method = apiAgent.getClass().getMethod("attachBaseContext", types);
            method.invoke(apiAgent, values);


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Same reflective pattern, calling a public onApplicationCreate(Context). Like
     * attachBaseContext, it does not require initialize.
     */
    public static void onApplicationCreate(Context mContext) {
        try {
            final Class<?> aClass = Class.forName("com.dornero.android.joint.api.ApiPlugin");
            final Method getInstaceMethod = aClass.getDeclaredMethod("getInstance", null);
            final Object apiAgent = getInstaceMethod.invoke(null, null);
            Class<?>[] types = new Class<?>[] { Context.class};
            Object[] values = new Object[] {mContext,};
            Method method = apiAgent.getClass().getMethod("onApplicationCreate", types);
            method.invoke(apiAgent, values);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }




    /**
     * Each lifecycle forwarder from here down runs synchronously on the caller's thread after
     * checkInit and calls the same-named sdk_manager method.
     */
    public static void onCreate(final Activity activity,
                                final Bundle savedInstanceState) {
        checkInit();

        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onCreate(activity, savedInstanceState);

    }

    public static void onSaveInstanceState(final Activity activity,
                                           final Bundle outState) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onSaveInstanceState(activity, outState);
    }

    public static void onRestart(final Activity activity) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onRestart(activity);
    }

    public static void onStart(final Activity activity) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onStart(activity);
    }

    public static void onResume(final Activity activity) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onResume(activity);
    }

    public static void onPause(final Activity activity) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onPause(activity);
    }

    public static void onStop(final Activity activity) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onStop(activity);
    }

    public static void onDestroy(final Activity activity) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onDestroy(activity);
        // SpeedUpHelper is released only after the plugin has handled onDestroy for the same
        // activity.
        SpeedUpHelper.release(activity);
    }



    public static void onActivityResult(final Activity activity, final int requestCode,
                                        final int resultCode, final Intent data) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Deprecated
    public static void onActivityResult(final int requestCode,
                                        final int resultCode, final Intent data) {
        // Passes null as the activity to the current overload.
        onActivityResult(null, requestCode, resultCode, data);
    }

    public static void onNewIntent(final Intent intent) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.onNewIntent(intent);
    }

    /**
     * Forwards synchronously after checkInit; the Context is handed to the plugin as given.
     */
    public static void releaseSdkResource(final Context activity) {
        checkInit();
        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");

        mJointManager.releaseSdkResource(activity);
    }

    /**
     * No checkInit and no posting, so the plugin receives the Bundle at once on the caller's
     * thread.
     */
    public static void setExtraBundle(Bundle mBundle) {

        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.setExtraBundle(mBundle);
    }

    /**
     * On Status.OK the message is parsed as a decimal int and passed as an Integer; for example,
     * "18" arrives as 18. A non-numeric message throws NumberFormatException inside the handler.
     * Any other status passes null.
     */
    public static void antiAddictionQuery(final Activity activity, final onDispatcherCallback cb) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                mJointManager.antiAddictionQuery(activity, new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {


                        if (result.getStatus() == Status.OK) {

                            if (cb != null) {
                                cb.onFinished(Integer.parseInt(result.getMessage()));
                            }
                        } else {
                            if (cb != null) {
                                cb.onFinished(null);
                            }
                        }


                    }
                });
            }
        };
        sApiHandler.post(run);

    }

    /**
     * The callback always receives null, whatever the result status, so it signals only that the
     * flow ended.
     */
    public static void realNameRegister(final Activity activity,
                                        final onDispatcherCallback cb) {
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager
                        .findPlugin("sdk_manager");
                mJointManager.realNameRegister(activity, new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult pluginResult) {
                        if (cb != null) {
                            cb.onFinished(null);
                        }

                    }
                });
            }
        };
        sApiHandler.post(run);
    }

    /**
     * Synchronous and without checkInit, like setExtraBundle.
     */
    public static void setExtraObject(Object object){

        PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.setExtraObject(object);
    }

    /**
     * Reads from PrefsStore for the given context, not from SdkInfoConfig, and needs no prior
     * initialize.
     */
    public static String getSkynetConfig(Context cxt, String key) {
        return PrefsStore.getInstance(cxt).getValue(key);

    }

    public static String getChannelId() {
        return SdkInfoConfig.getChannelId();
    }

    /**
     * Writes are accepted only after initialize has completed every step. Unlike initialize, no
     * commit follows the put.
     */
    public static void setSkynetCache(String key, String value) {
        if (sHasInitializingDone) {
            SdkInfoConfig skyConf = SdkInfoConfig.get();
            skyConf.put(key, value);
        } else {

            // Prints a stack trace and drops the value without throwing, so the caller's flow
            // continues.
            new Throwable("\u8bf7\u5148\u521d\u59cb\u5316SKynet\u5e73\u53f0").printStackTrace();
        }
    }
    
    /**
     * Synchronous and without checkInit; the data string is passed through unchanged.
     */
    public static void submitExtendData(final Activity activity, String data){
    	
    	PluginManager mPluginManager = PluginManager.getDefault(null);
        JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
        mJointManager.submitExtendData(activity, data);
    	
    }
    
    /**
     * Queries the current user's info.
     * @param callback
     */
    public static void queryMyInfo(final onDispatcherCallback callback){
    	 // The callback receives the result message for every status, with no status check, and
    	 // the plugin result is used without a null check.
    	 checkInit();
    	 Runnable run = new Runnable() {
             @Override
             public void run() {
                 PluginManager mPluginManager = PluginManager.getDefault(null);
                 JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                 mJointManager.queryMyInfo(new PluginResultHandler() {

					@Override
					public void onHandlePluginResult(PluginResult pluginResult) {
						
						                if(callback!=null){
						                	   Object extraData = pluginResult.getMessage();
						                	   callback.onFinished(extraData);
						                }
					}
	               });
             }
         };
         sApiHandler.post(run);
    	
    }

    /**
     * Like showLoginView but passes the caller's extra info and user type. Results go through
     * loginHandler.
     */
    public static void openLoginView(final Activity activity, final String extraInfo, final String userType) {
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                mJointManager.openLoginView(activity, extraInfo, userType, loginHandler);
            }
        };
        sApiHandler.post(run);
    }

    /**
     * Calls the plugin's getSupportUser. OK passes the message to onSuccess, and any other status
     * passes it to onFail.
     */
    public static void getSupportLogin(final Activity activity,
                                       final SkynetCallBack cb) {
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager
                        .findPlugin("sdk_manager");
                mJointManager.getSupportUser(activity,
                        new PluginResultHandler() {

                            @Override
                            public void onHandlePluginResult(
                                    PluginResult result) {

                                if (result.getStatus() == Status.OK) {
                                    if (cb != null) {
                                        cb.onSuccess(result.getMessage());
                                    }
                                } else {
                                    if(cb!=null){
                                        cb.onFail(result.getMessage());
                                    }
                                }
                            }
                        });
            }
        };
        sApiHandler.post(run);
    }


    /**
     * A mutable holder with public fields. openPaymentView and openChoosePaymentView copy it into
     * a map only when their Runnable runs, so changes made after the call but before that point
     * are still sent.
     */
    public static class PaymentEntity {

        public float price;
        public String extraInfo;
        public String serverId;
        public String productName;
        public int paymentType;
        public String currency;
        public String poductId;

    }


    /**
     * @param entity
     * @param cb
     */
    public static void openPaymentView(final PaymentEntity entity,
                                       final ChargeCallback cb) {
        // The payment view opens on the activity stored in SdkInfoConfig; results map to
        // ChargeCallback as in the charge pages.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginResultHandler handler = new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
						        if (result.getStatus() == Status.OK) {
							        JsonObject jo = (JsonObject) result
									        .getRawMessage();
								Log.i("testt", " " + jo.toString());
	                            String extra_info = jo.get("extra_info")
										        .getAsString();
								String order_id = jo.get("order_id")
										        .getAsString();
								String server_id = jo.get("server_id")
										        .getAsString();
								if (cb != null) {
									cb.onOrderCreated(extra_info,
										        server_id, order_id);
								}

						} else {
							if (cb != null) {
								cb.onChargePageFinished();
							}
						}
					}
				};
				PluginManager mPluginManager = PluginManager.getDefault(null);
				JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");
                // A new map is built for each call. The keys match the field names exactly,
                // including "poductId", and price and paymentType are boxed to Float and Integer.
                HashMap<String, Object> map = new HashMap<String, Object>();

                map.put("price", entity.price);
                map.put("extraInfo", entity.extraInfo);

                map.put("serverId", entity.serverId);
                map.put("productName", entity.productName);
                map.put("paymentType", entity.paymentType);
                map.put("currency", entity.currency);
                map.put("poductId", entity.poductId);
                mJointManager.openPaymentView(SdkInfoConfig.getCurrentActivity(), map, handler);
            }
        };
        sApiHandler.post(run);

    }

    /**
     * Same OK and non-OK mapping as getSupportLogin, calling the plugin's getSupportPayment.
     */
    public static void getSupportPayment(final Activity activity,
                                         final SkynetCallBack cb) {
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager
                        .findPlugin("sdk_manager");
                mJointManager.getSupportPayment(activity,
                        new PluginResultHandler() {

                            @Override
                            public void onHandlePluginResult(
                                    PluginResult result) {

                                if (result.getStatus() == Status.OK) {

                                    if (cb != null) {
                                        cb.onSuccess(result.getMessage());
                                    }
                                } else {
                                    if (cb != null) {
                                        cb.onFail(result.getMessage());
                                    }
                                }
                            }
                        });
            }
        };
        sApiHandler.post(run);
    }

    /**
     * The caller's map is passed to the plugin as given, not copied. The result is mapped to
     * onSuccess or onFail by status.
     */
    public static void openShareView(final Activity activity,
                                     final String userType, final Map<String, Object> extraInfo,
                                     final SkynetCallBack cb) {
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager
                        .findPlugin("sdk_manager");
                mJointManager.openShareView(activity, userType, extraInfo,
                        new PluginResultHandler() {

                            @Override
                            public void onHandlePluginResult(
                                    PluginResult result) {

                                if (result.getStatus() == Status.OK) {

                                    if (cb != null) {
                                        cb.onSuccess(result.getMessage());
                                    }
                                } else {
                                    if (cb != null) {
                                        cb.onFail(result.getMessage());
                                    }
                                }
                            }
                        });
            }
        };
        sApiHandler.post(run);
    }

    /**
     * @param entity
     * @param activity
     * @param cb
     */
    public static void openChoosePaymentView(final PaymentEntity entity,
                                             final Activity activity, final ChargeCallback cb) {
        // Unlike openPaymentView, it uses the activity passed in rather than SdkInfoConfig's; the
        // map keys and result handling are the same.
        checkInit();
        Runnable run = new Runnable() {

            @Override
            public void run() {

                PluginManager mPluginManager = PluginManager.getDefault(null);
                JointManagerInterface mJointManager = (JointManagerInterface) mPluginManager.findPlugin("sdk_manager");

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("price", entity.price);
                map.put("extraInfo", entity.extraInfo);
                map.put("serverId", entity.serverId);
                map.put("productName", entity.productName);

                map.put("paymentType", entity.paymentType);
                map.put("currency", entity.currency);
                map.put("poductId", entity.poductId);

                mJointManager.openChoosePaymentView(activity, map, new PluginResultHandler() {

                    @Override
                    public void onHandlePluginResult(PluginResult result) {
                        if (result.getStatus() == Status.OK) {
                            JsonObject jo = (JsonObject) result
                                    .getRawMessage();
                            Log.i("testt", " " + jo.toString());
                            String extra_info = jo.get("extra_info")
                                    .getAsString();
                            String order_id = jo.get("order_id")
                                    .getAsString();
                            String server_id = jo.get("server_id")
                                    .getAsString();
                            if (cb != null) {
                                cb.onOrderCreated(extra_info,
                                        server_id, order_id);
                            }

                        } else {
                            if (cb != null) {
                                cb.onChargePageFinished();
                            }
                        }
                    }
                });
            }
        };
        sApiHandler.post(run);

    }

}
