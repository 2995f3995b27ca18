/*
 * Runs the user-account side of the SDK as a single plugin instance. It shows login, auto-login,
 * guest and account-center dialogs through tasks posted to a main-looper Handler. It sends
 * password, token, OAuth, register and guest requests whose callbacks feed back into
 * getAccountInfo and onAccountRetrieveSucceeded. On success it stores the Account, caches the ids
 * and starts follow-up privacy, grade and payment-group requests. Every login path writes the
 * shared loginType, loginMode and LoginStatus fields first, and these paths use userHelper and
 * resourceManager, which only onInitialize creates.
 */
package com.dornero.android.user.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SignatureUtil;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.MessageDispatcher;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.AdAnalysisPluginInterface;
import com.s1.lib.plugin.interfaces.FloatLayerInterface;
import com.s1.lib.plugin.interfaces.IUser;
import com.s1.lib.plugin.interfaces.PluginInterface;
import com.s1.lib.plugin.interfaces.OnLoginListener;
import com.s1.lib.utils.AppInfoUtils;
import com.s1.lib.utils.BasicConfigStore;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.bean.Account;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.bean.Player;
import com.dornero.android.user.bean.PlayerGroup;
import com.dornero.android.user.bean.PrivacyInfo;
import com.dornero.android.user.bean.SocialLoginId;
import com.dornero.android.user.util.AccountManager;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.helper.GuestAccountStore;
import com.dornero.android.user.preventInfatuate.PreventInfatuateManager;
import com.dornero.android.user.ui.ForumDialog;
import com.dornero.android.user.ui.SkynetSettingsActivity;
import com.dornero.android.user.uidispose.LoginPanel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPlugin extends Plugin implements IUser {

	protected static final String TAG = "UserPlugin";

	public static UserPlugin getInstance() {
		return INSTANCE;
	}

	/**
	 * Created when the class loads, so the constructor's dispatcher registrations happen once,
	 * before any caller can reach getInstance.
	 */
	static UserPlugin INSTANCE = new UserPlugin();

	UserPlugin() {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.i(TAG, "用户初始化");
		}
		// These six codes are exactly the ones handlePluginMessage switches on; a code not
		// registered here never reaches that switch.
		MessageDispatcher.getInstance().registerEvent(getPluginHandler(), 8193);
		MessageDispatcher.getInstance().registerEvent(getPluginHandler(), 8194);
		MessageDispatcher.getInstance().registerEvent(getPluginHandler(), 8195);
		MessageDispatcher.getInstance().registerEvent(getPluginHandler(), 8196);
		MessageDispatcher.getInstance().registerEvent(getPluginHandler(), 8198);
		MessageDispatcher.getInstance().registerEvent(getPluginHandler(), 8199);
	}

	@Override
	public void login(Context ctx, Map<String, Object> extraInfo,
			PluginResultHandler handler) {
		// 添加3秒后才能进行登录
		long currentTime = System.currentTimeMillis();
		// Throttles repeated calls: an accepted call at t=10000 ms makes a call at 12500 (gap 2500
		// < 3000) return silently without touching the handler, while one at 13000 is accepted.
		// Only accepted calls move lastLoginTime forward.
		if (currentTime - lastLoginTime < loginIntervalMs) {
			return;
		}
		lastLoginTime = currentTime;
		
        DsStateAPI.onActionReportEvent(1101);
		
		// The Context must really be an Activity, or this cast throws ClassCastException before
		// any state is changed.
		Activity activity = (Activity) ctx;
		/** 登陆view进行初始化 */
		this.activityRef = new WeakReference<Activity>(activity);
		this.uiTool = new DisplayHelper(activity, this);
			
		// Kept for later use: guestLogin() reuses extraInfo and resultHandler, and getExtraInfo
		// reads the "extraInfo" entry when the session request is built.
		this.extraInfo = extraInfo;
		this.resultHandler = handler;
		// The first-run flag is cleared before the AccountManager reset, so the reset happens on
		// the first accepted login only.
		if (userHelper.isFirstRun()) {
			userHelper.setFirstRun(false);
			AccountManager.getInstance().reset(getApplicationContext());
		}
		// A remembered last login name selects the auto-login dialog; with none, the full login
		// panel is shown instead.
		if (userHelper.getLastLoginName() != null) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.d(TAG, "isAutologin: LastUserId" + userHelper.getLastLoginName());
			}
			showAutoLoginView(activity, true);
		} else {
			/* 展示全套登陆界面 */
			showLoginView();
		}
		
	}

	public void switchAccount(Activity activity,
			Map<String, Object> extraInfo, PluginResultHandler handler) {
        // Does the same setup as login but skips the 3 s throttle and the first-run reset, and
        // always opens the full login view, even when a last login name exists.
        DsStateAPI.onActionReportEvent(1101);
		
		/** 登陆view进行初始化 */
		this.activityRef = new WeakReference<Activity>(activity);
		this.uiTool = new DisplayHelper(activity, this);
			
		this.extraInfo = extraInfo;
		this.resultHandler = handler;
        showLoginView();
	}

	public void showLoginView() {
		// Posted to the main handler so this can be called from any thread; LoginViewTask then
		// runs on the UI thread.
		post(new LoginViewTask(this));
	}

	/**
	 * The dialog is added to userLoginDialogs so a successful login can dismiss it. Back cancels
	 * it, outside touches do not, and a failing show() reaches resultHandler as an error.
	 */
	public void showMainPanel() {
		// Each call replaces mainDialog with a new Dialog; the "DGC_Dialog" style is looked up by
		// name in the host app's resources.
		mainDialog = new Dialog(getActivity(),
				ResourceUtil.getIdentifier(getActivity().getPackageName(),
						"style", "DGC_Dialog"));
		mainDialog.setCanceledOnTouchOutside(false);
		mainDialog.setCancelable(true);
		mainDialog.setOnCancelListener(new LoginCancelListener(this));
		
		LoginPanel loginPanel = new LoginPanel();
		loginPanel.init(getActivity(), resourceManager, mainDialog);
		
		// LoginDialogAction is handed the same dialog, so its actions act on the panel that is
		// shown here.
		LoginDialogAction.getInstance(this).setDialog(mainDialog);
		this.userLoginDialogs.add(mainDialog);
		try {
			loginPanel.getDialog().show();
		} catch (Exception e2) {
			if (resultHandler != null) {
				resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, e2.toString()));
			}
		}
	}

	/** 是否授权成功 */
	boolean authorized;
	/**
	 * Not read or written anywhere else in this class.
	 */
	int pendingState;

	public boolean isAuthorized() {
		return this.authorized;
	}

	Context appContext;

	/**
	 * Set to true when the background, token, direct and guest paths begin, through
	 * notifyLoginProcessStatus.
	 */
	private boolean loginInProgress;
	/**
	 * Set only by backgroundLoginFromInit, and each call replaces the previous handler.
	 */
	PluginResultHandler backgroundHandler;
	/**
	 * Created lazily by backgroundLogin(handler); null handlers are skipped, and the same handler
	 * added twice stays in the list twice.
	 */
	ArrayList<PluginResultHandler> backgroundHandlers;

	public void backgroundLoginFromInit(PluginResultHandler handler) {

		// Besides storing the handler, this does exactly what resetLogin does: it sets retryCount
		// to 1 and replaces any pending background login with an immediate one.
		backgroundHandler = handler;
		registNetworkReceiver();
		this.retryCount = 1;
		if (SkynetConfig.DEBUG_VERSION) {
			Log.i(TAG, "reset login");
		}
		// Removing the task before posting it leaves at most one pending run of
		// backgroundLoginTask, even when several resets arrive close together.
		removeCallbacks(backgroundLoginTask);
		post(backgroundLoginTask);
	}

	public void backgroundLogin(PluginResultHandler handler) {
		if (handler != null) {
			if (backgroundHandlers == null) {
				backgroundHandlers = new ArrayList<PluginResultHandler>();
			}
			backgroundHandlers.add(handler);
		}
		registNetworkReceiver();
		resetLogin();
	}

	/**
	 * postDelayed, removeCallbacks and post all go to mainHandler, so the tasks always run on the
	 * UI thread, whichever thread schedules them.
	 */
	public void postDelayed(Runnable task, long delayMillis) {
		mainHandler.postDelayed(task, delayMillis);
	}

	public void removeCallbacks(Runnable task) {
		mainHandler.removeCallbacks(task);
	}

	@Override
	public void post(Runnable task) {
		mainHandler.post(task);
	}

	private boolean networkReceiverRegistered;

	private void registNetworkReceiver() {
		// The flag keeps repeated background-login calls from registering the receiver again; the
		// receiver object itself is created only on first need.
		if (!this.networkReceiverRegistered) {
			this.networkReceiverRegistered = true;
			if (networkReceiver == null) {
				networkReceiver = new NetworkChangeReceiver(this);
			}
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			// Registered on the application context, so unregisterNetworkReceiver must use the
			// same context to remove it.
			getApplicationContext().registerReceiver(networkReceiver, filter);
		}
	}

	private void unregisterNetworkReceiver() {
		// The null check, together with nulling the field, makes a second call do nothing.
		if (networkReceiver != null) {
			getApplicationContext().unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	/**
	 * broadcast receiver on network.
	 */
	BroadcastReceiver networkReceiver;

	final void resetLogin() {
		this.retryCount = 1;
		if (SkynetConfig.DEBUG_VERSION) {
			Log.i(TAG, "reset login");
		}
		removeCallbacks(backgroundLoginTask);
		post(backgroundLoginTask);
	}

	final void backgroundLogin() {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.i(TAG, "begins to login in background...");
		}
		// Background login reuses the saved credentials: it is a token-mode run (loginMode 2) with
		// LoginStatus 1, and its outcome goes to BackgroundLoginCallback.
		this.loginType = UserPlugin.LEDOU_LOGIN_TYPE;
		this.loginMode = 2;
		LoginStatus = 1;
		this.notifyLoginProcessStatus(true);
		com.s1.lib.internal.AuthRequest request = SignatureUtil
				.createRequest(this.getApplicationContext(), 4);
		request.setCallback(new BackgroundLoginCallback(this));
		request.send();
	}

	/**
	 * Backoff delay in seconds is 15 * 2^retryCount, counted after the increment. Since a reset
	 * sets retryCount to 1, the first retry waits 60 s, then 120, 240, 480, 960 and 1920. At
	 * retryCount 8 (3840 s, past 3600) it stops trying.
	 */
	final void retryBgLogin() {
		this.retryCount++;
		// Math.pow returns a double; the cast is exact for these small powers of two.
		int seconds = (int) Math.pow(2, retryCount);
		seconds = seconds * 15;
		if (seconds > 3600) {
			Log.i(TAG, "Login progress failed too many times, stop trying.");
			return;
		}
		if (SkynetConfig.DEBUG_VERSION) {
			Log.e(TAG, "background login times " + retryCount + " and delay "
					+ seconds + " s");
		}
		// The delay is converted to milliseconds: retryCount 3 gives 120 s, so 120000 ms, and the
		// largest delay allowed, 1920 s, is 1920000 ms, well inside int range.
		postDelayed(backgroundLoginTask, 1000 * seconds);
	}

	public String getBasicConfigString(String key) {
		// Reads from the "dgc_basic_config" private preferences and returns null for a missing
		// key; appContext exists only after onInitialize.
		return appContext.getSharedPreferences("dgc_basic_config", Context.MODE_PRIVATE).getString(
				key, null);
	}

	public void ledouLoginAction(LoginParams params) {
		// Password login: loginMode 1 and LoginStatus 2. The name is remembered in loginName, and
		// the caller's callback is wrapped in a LoginHolder that receives the auth response.
		this.loginType = UserPlugin.LEDOU_LOGIN_TYPE;
		this.loginMode = 1;
		this.loginName = params.loginName;
		LoginStatus = 2;
		com.s1.lib.internal.AuthRequest request = SignatureUtil
				.createRequest(this.getApplicationContext(), 0);
		request.addParam("login_name", params.loginName);
		request.addParam("login_password", params.password);
		request.setCallback(new LoginHolder(this, params.callback));
		request.send();
	}

	/**
	 * Goes through RegisterTask with type "1" and no verification code.
	 */
	public void quicklyLogin(LoginParams params) {
		this.loginType = UserPlugin.LEDOU_LOGIN_TYPE;
		this.loginMode = 1;
		this.loginName = params.loginName;
		LoginStatus = 3;
		String loginName = params.loginName;
		String psw = params.password;
		// RegisterCallback keeps the whole params object, so the caller's LoginCallback travels
		// with the registration.
		RegisterCallback callback = new RegisterCallback(this, params);
		com.s1.lib.internal.HttpRequest.getExecutor().execute(
				new RegisterTask(this, "1", loginName, null, psw, callback));
	}

	public void ledouLoginActionByToken(LedouAccounts account,
			final LoginCallback listener) {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.i(TAG, "ledouLoginActionByToken");
		}
		this.loginType = UserPlugin.LEDOU_LOGIN_TYPE;
		this.loginMode = 2;
		LoginStatus = 4;
		// The token and secret are persisted and cached before the account lookup starts. A null
		// account only logs in debug builds, and the listener is never called in that case.
		if (account != null) {
			String token = account.token;
			String secret = account.secret;
			this.saveToken(token, secret);

			if (SkynetConfig.DEBUG_VERSION) {
				Log.d(TAG, "token and secret saved");
			}
			this.notifyLoginProcessStatus(true);
			// The listener is wrapped twice: the LoginHolder gets the result through a
			// LoginResultCallback that serves as the AccountListener of getAccountInfo.
			this.getAccountInfo(new LoginResultCallback(new LoginHolder(this, listener)), true,
					false);
		} else if (SkynetConfig.DEBUG_VERSION) {
			Log.d(TAG, "账号为空！");
		}
	}

	public void ledouLoginActionByOAuth(LedouAccounts account,
			final LoginCallback listener) {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.i(TAG, "ledouLoginActionByOAuth");
		}
		this.loginType = UserPlugin.LEDOU_LOGIN_TYPE;
		this.loginMode = 2;
		// account must be non-null, because its appkey, token and openid are read directly into
		// the request parameters.
		LoginStatus = 5;
		com.s1.lib.internal.AuthRequest request = SignatureUtil
				.createRequest(this.getApplicationContext(), 15);
		request.addParam("app_key", account.appkey);
		request.addParam("access_token", account.token);
		request.addParam("open_id", account.openid);
		request.setCallback(new LoginHolder(this, listener));
		request.send();
	}

	public void onModulePluginSuccessAction(String token, String secret,
			int loginType) {
		// The caller supplies the login type, for example one of the social-login constants below;
		// the account lookup then runs with PluginLoginCallback.
		this.loginType = loginType;
		this.loginMode = 2;
		LoginStatus = 6;
		saveToken(token, secret);
		this.getAccountInfo(new PluginLoginCallback(this), true, false);
	}

	public void onModuleRequestOauth(final String method, final String path,
			final HashMap<String, Object> params) {
		// Runs on the HttpRequest executor, so the OAuth request never blocks the caller's thread.
		com.s1.lib.internal.HttpRequest.getExecutor().execute(
				new OauthTokenRequest(this, method, path, params));

	}

	/**
	 * Dialogs are dismissed, and the list emptied, on the main thread through post, even when
	 * this runs on a network callback thread.
	 */
	public void onAccountRetrieveSucceeded(Account mAccount) {
        DsStateAPI.onActionReportEvent(1102);
		post(new Runnable(){
			public void run() {
				for (Dialog dialog : userLoginDialogs) {
					if (dialog != null && dialog.isShowing()) {
						try {
							dialog.dismiss();
						} catch (Exception ex) {
						}
					}
				}
				userLoginDialogs.clear();
			}
			
		});

		this.authorized = true;

		Player player = mAccount.player;
		
		// Any earlier account gets a logout tracking event, carrying the openId of its own login,
		// before this.account is overwritten.
		if(this.account!=null){
			dlogLogoutTrack(this.account.player.id,openId, this.account.game.id);
		}else if (SkynetConfig.DEBUG_VERSION) {
			Log.d("SkynetDlog", "mAccount is null, dlogLogoutTrack no report!");
		}

		this.account = mAccount;
		
		
		// The player and game ids are cached under "Userid" and "Gameid"; mAccount must carry a
		// non-null player and game, or these lines throw.
		SkynetCache.get().put("Userid", this.account.player.id);
		SkynetCache.get().put("Gameid", this.account.game.id);
		
		// Only online games start the four follow-up requests, whose results arrive asynchronously
		// through their callbacks.
		if(SkynetConfig.isOnlineGame()){
			analysisStartApp();
			getPrivacy(player);
			getPlayerGrade();
			getPlayerPaymentGroup();
		}
		
		String playerId = mAccount.player.id;
		String extra = this.getExtraInfo();
		LoginSuccessCallback responseCallbackImpl =  new LoginSuccessCallback(this, player);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("player_id", playerId);
		// extraInfo is sent only when non-empty, so a missing or empty "extraInfo" entry leaves
		// the request with just player_id.
		if (!TextUtils.isEmpty(extra)) {
			params.put("extraInfo", extra);
		}
		HttpRequest.request("POST", "account/openid_sessionid", params, 4353, SocialLoginId.class, responseCallbackImpl);
	}
	
	/**
	 * Stays empty until dlogLoginTrack runs with the dlog class present; getExtendValue returns
	 * this value for OPEN_ID.
	 */
	private String openId = "";


	final void dlogLoginTrack(String userId, String openId,String gameId) {
		if(dlogIsEnable()){
			this.openId = openId;
			PluginManager manager = PluginManager.getDefault(null);
			PluginInterface pi = manager.findPlugin("dlog");
			Class<?>[] clazz = { String.class, String.class, String.class};
			Object[] params = { userId, openId, gameId};
			// Calls "PlayerLogin" by name through the plugin's invoke with three String arguments,
			// in the order user id, openId, game id.
			pi.invoke("PlayerLogin",clazz, params);
			// The old game id is removed before the new one is stored under the same key.
			BasicConfigStore.remove("key_online_game_dlog_gid");
	        BasicConfigStore.putString("key_online_game_dlog_gid", gameId);
		}
	}
	
	private void dlogLogoutTrack(String userId, String openId,String gameId){
		if(dlogIsEnable()){
			PluginManager manager = PluginManager.getDefault(null);
			PluginInterface pi = manager.findPlugin("dlog");
			Class<?>[] clazz = { String.class, String.class, String.class};
			Object[] params = { userId, openId, gameId};
			pi.invoke("PlayerLogout",clazz, params);
			
		}
	}
	
	final void dlogRegisterTrack(String userId,String openId,String gameId){
		if(dlogIsEnable()){
			PluginManager manager = PluginManager.getDefault(null);
			PluginInterface pi = manager.findPlugin("dlog");
			Class<?>[] clazz = { String.class, String.class , String.class};
			Object[] params = { userId, openId ,gameId};
			pi.invoke("PlayerRegister",clazz, params);
		}
	}
	
	private static boolean dlogIsEnable(){
		try {
			// Passing false checks that the class is present without running its static
			// initialisers; any Throwable, including NoClassDefFoundError, counts as absent.
			Class.forName("com.dsstate.v2.DsStateV2API", false,
					UserPlugin.class.getClassLoader());
		} catch (Throwable e) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.e("SkynetDlog", "dlog jar is no found!");
			}
			return false;
		}
		return true;
	}

	private void getPrivacy(Player player) {
		// The response is parsed into a PrivacyInfo and handed to a PrivacyInfoCallback built with
		// this plugin and the player of the new account.
		HttpRequest.request("POST", "accounts/getPrivacy", null, 4353,
				PrivacyInfo.class, new PrivacyInfoCallback(this, player));
	}

	private void getPlayerGrade() {
		HttpRequest.request("GET", "game/v2/get_player_grade", null,
				257, PlayerGrade.class, new GradeInfoCallback(this));
	}

	private void analysisStartApp() {
		try {
			// Any failure here is swallowed silently, whether a missing "analysis" plugin, a
			// failed cast or a package lookup error, so the app version report is simply dropped.
			AdAnalysisPluginInterface analysisPayPlugin = (AdAnalysisPluginInterface) PluginManager
					.getDefault(null).findPlugin("analysis");
			Context ctx = SkynetCache.get().getApplicationContext();
			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			String version = pinfo.versionName;
			analysisPayPlugin.analysisStartApp(ctx, version);
		} catch (Exception e) {
		}
	}

	protected void setTrackEvent(Account mAccount, final boolean isReg) {
		try {
			// The player id must parse as an Integer; a non-numeric id throws
			// NumberFormatException, which is swallowed, so no event is reported.
			Integer userId = Integer.valueOf(mAccount.player.id);
			if (!isReg) {
				
				DsStateAPI.onSessionStartEvent(userId);
			} else {
		
				DsStateAPI.onRegisterEvent(userId);
			}
		} catch (Exception e) {
		}
	}

	private void getPlayerPaymentGroup() {
		// A null bean class is passed here, unlike the privacy and grade requests, which name
		// their response types.
		HttpRequest.request("GET", "get_player_payment_group", null, 257,null, new PaymentTypeCallback(this));
	}

	public void register(LoginParams params) {
		this.loginType = UserPlugin.LEDOU_LOGIN_TYPE;
		this.loginMode = 1;
		this.loginName = params.loginName;
		LoginStatus = 3;

		String userName = params.loginName;
		String pwd = params.password;
		String verifyCode = params.verifyCode;
		String regisType = params.registerType;
		RegisterCallback callback = new RegisterCallback(this, params);
		// The verification code and registerType from params are passed through, while
		// quicklyLogin fixes the type to "1" and sends no code.
		com.s1.lib.internal.HttpRequest.getExecutor().execute(
				new RegisterTask(this, regisType, userName, verifyCode, pwd,
						callback));
	}

	private void registerUser(final String userName, final String pwd,
			String regisContact, final String regisType,
			boolean isRequestFail, ResponseCallback callback) {
		// regisContact goes into the slot that register() fills with the verification code.
		com.s1.lib.internal.HttpRequest.getExecutor().execute(
				new RegisterTask(this, regisType, userName, regisContact, pwd,
						callback));
	}

	int loginType = UserPlugin.LEDOU_LOGIN_TYPE;
	/**
	 * loginMode is 1 for the name-and-password paths (password login, quick login, register) and 2
	 * for the token-based ones.
	 */
	int loginMode = 2;
	String loginName = null;
	/**
	 * Values set in this class: 1 background, 2 password, 3 register or quick login, 4 token, 5
	 * OAuth, 6 module plugin or direct login, 8 guest; -1 until a path runs.
	 */
	public int LoginStatus = -1;

	public void loginDirectly(final AccountListener listener,
			final int loginType) {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.i(TAG, "loginDirectly");
		}
		this.loginType = loginType;
		this.loginMode = 2;
		LoginStatus = 6;
		String token = userHelper.getToken();// 获取验证信息
		String secret = userHelper.getSecret();
		// Missing saved credentials are reported with err_code -1 and the localized
		// "unmatched_username_pwd" text; with a null listener nothing is reported.
		if (token == null || secret == null) {
			ServerError error = new ServerError();
			error.err_code = -1;
			error.err_detail = getString("unmatched_username_pwd");
			if (listener != null) {
				listener.onFailure(error);
			}
		} else {
			// Writes the same cache entries as saveToken, but does not persist them again, because
			// they came from userHelper in the first place.
			SkynetCache cache = SkynetCache.get();
			cache.put("access_token", token);
			cache.put("token_secret", secret);
			cache.put("is_token_ready", true);
			cache.commit();// 提交
			if (SkynetConfig.DEBUG_VERSION) {
				Log.d(TAG, "token and secret saved");
			}
			notifyLoginProcessStatus(true);
			getAccountInfo(listener, true, false);
		}
	}

	public void notifyLoginProcessStatus(boolean start) {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.i(TAG, "set login in process " + start);
		}
		loginInProgress = start;
	}

	/**
	 * These four are null until onInitialize runs, and most of the methods below read them.
	 */
	com.s1.lib.sdk.SdkConfig sdkConfig = null;
	com.s1.lib.internal.ResourceManager resourceManager = null;
	com.s1.lib.internal.PrefsStore resourceLoader = null;
	UserHelper userHelper = null;

	@Override
	protected void onInitialize(Context ctx) {
		this.appContext = ctx;

		resourceManager = new com.s1.lib.internal.ResourceManager(ctx);
		// Colors, drawable directories and strings are registered first; load() then reads all of
		// them at once, so it must come last.
		resourceManager.loadResource("skynet/user", "color", "colors.xml");
		resourceManager.addDirs("skynet/user", new String[]{"drawable"});
		resourceManager.addDirs("skynet/user", new String[]{"drawable-hdpi"});
		resourceManager.addDirs("skynet/user", new String[]{"drawable-mdpi"});
		resourceManager.loadResources("skynet/user", "string", new String[]{"values.xml"});
		resourceManager.load();

		resourceLoader = com.s1.lib.internal.PrefsStore.getInstance(ctx);

		SdkConfigBuilder builder = new SdkConfigBuilder(ctx);
		this.sdkConfig = builder.build();

		userHelper = new UserHelper(ctx);

		// The density is captured once, from the initializing context, and served through
		// getDensity.
		this.density = ctx.getResources().getDisplayMetrics().density;
	}

	@Override
	public com.s1.lib.internal.ResourceManager getResourceManager() {
		return this.resourceManager;
	}

	public com.s1.lib.internal.PrefsStore getResourceLoader() {
		return this.resourceLoader;
	}

	public UserHelper getUserHelper() {
		return this.userHelper;
	}

	public float getDensity() {
		return this.density;
	}

	public void getAccountInfo(AccountListener listener, boolean islogin,
			boolean isTwice) {
		// VerifyCredentialsTask runs on the HttpRequest executor and receives islogin and isTwice
		// unchanged; getGuestAccountInfo starts the same task.
		com.s1.lib.internal.HttpRequest.getExecutor().execute(
				new VerifyCredentialsTask(this, islogin, isTwice, listener));
	}

	public void saveToken(String token, String secret) {
		// Persisted through userHelper and mirrored into SkynetCache; commit is called before
		// returning, so the cache holds the token once this method ends.
		userHelper.saveToken(token, secret);// 保存验证信息

		SkynetCache cache = SkynetCache.get();
		cache.put("access_token", token);
		cache.put("token_secret", secret);
		cache.put("is_token_ready", true);
		cache.commit(); // 立即提交

	}

	public Activity getActivity() {
		return activityRef == null ? null : activityRef.get();
	}

	protected void showToast(String msg) {
		makeToast(msg);
	}

	protected DisplayHelper uiTool;

	public Account getAccount() {
		return account;
	}

	/**
	 * Replaced in onAccountRetrieveSucceeded and null until the first successful lookup;
	 * getExtendValue and getSystemPwd read it.
	 */
	Account account = null;
	PrivacyInfo privacyInfo = null;
	PlayerGroup playerGroup = null;

	private WeakReference<Activity> activityRef = null;
    PlayerGrade playerGrade;
    /**
     * These values are stored in loginType; password, token, OAuth and background logins use
     * LEDOU_LOGIN_TYPE, and guest login uses GUEST_LOGIN_TYPE.
     */
    static public int QQ_LOGIN_TYPE = 0;
	static public int WEIXIN_LOGIN_TYPE = 1;
	static public int QQ_WEB_LOGIN_TYPE = 2;
	static public int SINA_LOGIN_TYPE = 3;
	static public int RENREN_LOGIN_TYPE = 4;
	static public int LEDOU_LOGIN_TYPE = 5;
	static public int GUEST_LOGIN_TYPE = 6;
	 static public int FB_LOGIN_TYPE = 7;

	@Override
	public String getString(String key) {
		return resourceManager.getString(key);
	}

	@Override
	public Drawable getDrawable(String key) {
		return resourceManager.getDrawable(key);
	}

	public int getColor(String key) {
		return resourceManager.getColor(key);
	}

	public String getConfig(String key) {
		return this.resourceLoader.getValue(key);
	}

	protected float density;
	/**
	 * Keys for getExtendValue. PLAYER_UDID, PLAYER_AVATAR_URL and PLAYER_PHONE_ACTIVATE have no
	 * branch there, so they return null.
	 */
	public static final String EXTEND_KEY_GAME_ID = "GID";
	public static final String EXTEND_KEY_PLAYER_ID = "PID";
	public static final String EXTEND_KEY_NICK_NAME = "NICK_NAME";
	public static final String EXTEND_KEY_OPEN_ID = "OPEN_ID";
	public static final String EXTEND_KEY_PLAYER_PAYMENT_GROUP = "PLAYER_PAYMENT_GROUP";
	public static final String EXTEND_KEY_PLAYER_UDID = "PLAYER_UDID";
	public static final String EXTEND_KEY_PLAYER_AVATAR_URL = "PLAYER_AVATAR_URL";
	public static final String EXTEND_KEY_PLAYER_PHONE = "PLAYER_PHONE_NUMBER";

	public static final String EXTEND_KEY_LAST_LOGIN_NICK_NAME = "LAST_LOGIN_NICK_NAME";

	public static final String EXTEND_KEY_LAST_LOGIN_USER_ID = "LAST_LOGIN_USER_ID";

	public static final String EXTEND_KEY_GRADE_ID = "GRADE_ID";

	public static final String EXTEND_KEY_PLAYER_PHONE_ACTIVATE = "PLAYER_PHONE_ACTIVATE";

	public static class User extends com.s1.lib.internal.BaseBean {

		// Properties
		public String username;

		public String avatarUrl;

		public String userID;

	}

	/**
	 * An inner, non-static class, so every instance is tied to a UserPlugin instance.
	 */
	class PlayerGrade {
		public int gradeId;
		public String gradeName;
	}

	public Object getExtendValue(String key) {
		try {
			// An empty or null key returns null. Any exception is caught and also turns into null;
			// for example, GID read before login hits a null account and returns null instead of
			// throwing.
			if (TextUtils.isEmpty(key)) {
				return null;
			}
			if (key.equals(EXTEND_KEY_GAME_ID)) {
				return getAccount().game.id;
			} else if (key.equals(EXTEND_KEY_PLAYER_ID)) {
				return getAccount().player.id;
			} else if (key.equals(EXTEND_KEY_NICK_NAME)) {
				return getAccount().player.nickname;
			} else if (key.equals(EXTEND_KEY_PLAYER_PAYMENT_GROUP)) {
				return getAccount().paymentGroup;
			}  else if (key.equals(EXTEND_KEY_LAST_LOGIN_NICK_NAME)) {
				return userHelper.getLastLoginName();
			} else if (key.equals(EXTEND_KEY_LAST_LOGIN_USER_ID)) {
				return userHelper.getLastLoginUserId();
			} else if (key.equals(EXTEND_KEY_GRADE_ID)) {
				// gradeId is autoboxed to Integer; it is null, by way of the caught exception,
				// while playerGrade is unset.
				return playerGrade.gradeId;
			}else if (key.equals(EXTEND_KEY_PLAYER_PHONE)) {
				return this.getAccount().player.phone;
			}else if(key.equals(EXTEND_KEY_OPEN_ID)){
				return this.openId;
			}

		} catch (Exception e) {
		}

		return null;
	}

	public PrivacyInfo getPrivacyInfo() {
		return privacyInfo;
	}

	public PlayerGroup getPlayerGroup() {
		return playerGroup;
	}

	protected User currentUser;

	private int retryCount;

	private static final String TRACE_TIME_FILE = "trace_current_time_properties";

	public int caculateSafeLevel() {
		// Scores out of 100: 40 for a security question, 40 for an activated mobile, and 20 when
		// the account has a password but none is saved on the device for this nickname. Example:
		// question and mobile but no local password gives 80; a null privacyInfo gives 0.
		int level = 0;
		if (privacyInfo != null) {
			if (!TextUtils.isEmpty(privacyInfo.security_question)) {
				level += 40;
			}
			if (privacyInfo.has_password) {
				if (TextUtils.isEmpty(getSystemPwd())) {
					level += 20;
				}
			}
			if (privacyInfo.is_mobile_activate) {
				level += 40;
			}
		}
		return level;
	}
	
	public String newCaculateSafeLevel() {
		// Counts the security question and mobile activation only: 0 gives 低 (low), 1 gives 中
		// (medium), and 2 gives 高 (high).
		int level = 0;
		if (privacyInfo != null) {
			if (!TextUtils.isEmpty(privacyInfo.security_question)) {
				level += 1;
			}
			if (privacyInfo.is_mobile_activate) {
				level += 1;
			}
		}
		String safeLevel = "";
		switch (level) {
		case 0:
			safeLevel = "低";
			break;
		case 1:
			safeLevel = "中";
			break;
		default:
			safeLevel = "高";
			break;
		}
		return safeLevel;
	}

	private void showSettingPanel() {
		Intent intent = new Intent(getApplicationContext(),
				SkynetSettingsActivity.class);
		// NEW_TASK is required because the Activity is started from the application context rather
		// than from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);
	}

	public String getSystemPwd() {
		String password = "";
		if (getUserHelper() != null) {
			// Needs a non-null account. A password is returned only when the saved name equals the
			// current nickname and a password is saved.
			if (getAccount().player.nickname.equals(userHelper.getSavedName())) {
				if (userHelper.getPassword() != null) {
					return userHelper.getPassword();
				}
			}
		}
		// Reached when no local password applies; privacyInfo must be non-null here. An account
		// without a server password gets "******", and one with a password gets "".
		if (!privacyInfo.has_password) {
			password = "******";
		}

		return password;
	}

	public DisplayHelper getUiTool() {
		// Before any login has set uiTool, a DisplayHelper is built lazily on the application
		// context.
		if (uiTool == null) {
			uiTool = new DisplayHelper(appContext, this);
		}
		return uiTool;
	}

	public String getExtraInfo() {
		// A null map yields "", but a map without the "extraInfo" key yields null, and a
		// non-String value throws ClassCastException.
		return extraInfo == null ? "" : (String) extraInfo
				.get("extraInfo");
	}

	private void postTraceCurrentData(HashMap<String, String> params) {
		// Null or empty params are dropped before any upload task is created.
		if (params == null || params.size() == 0) {
			return;
		}
		com.s1.lib.internal.HttpRequest.getExecutor().execute(
				new UploadGameInfoTask(this, params));
		
	}

	public PluginResult getCurrentPlayer() {
		// Always returns null here, so writeTraceCurrentTimeProperties always falls back to the
		// last login user id.
		return null;
	}

	protected final Handler mainHandler = new Handler(Looper.getMainLooper());

	boolean stateFlag;
	public final List<Dialog> userLoginDialogs = new ArrayList<Dialog>();
	/**
	 * A single instance, so removeCallbacks in resetLogin can cancel the exact Runnable queued
	 * earlier.
	 */
	private Runnable backgroundLoginTask = new BackgroundLoginTask(this);
	AccountListener accountListener = new DefaultAccountListener(this);
	Dialog mainDialog = null;
    
	final void writeTraceCurrentTimeProperties(HashMap<String, String> params) {
		String userId = null;
		if (getCurrentPlayer() == null) {
			userId = userHelper.getLastLoginUserId();
		} else {
			Player player = (Player) getCurrentPlayer().asObject(Player.class);
			userId = player.id;
		}
		// Without any known user id nothing is written.
		if (userId == null) {
			return;
		}

		HashMap<String, String> map = encodeHashMap(params);

		HashMap<String, HashMap<String, String>> allData = new HashMap<String, HashMap<String, String>>();
		// The file holds one entry, keyed by user id, with URL-encoded params; MODE_PRIVATE
		// without append truncates it, so each call replaces all earlier data.
		allData.put(userId, map);
		
		try {
			// 保存数据
			serializable(appContext.openFileOutput(TRACE_TIME_FILE,
					Context.MODE_PRIVATE), allData);
		} catch (FileNotFoundException e) {
		}
	}
	
	public static void serializable(FileOutputStream outputstream, Object obj) {
		ObjectOutputStream out;
		try {
			// Wraps the given stream and closes it after a successful write and flush; failures
			// are only printed.
			out = new ObjectOutputStream(outputstream);
			// 写入，obj为你对象的实例
			out.writeObject(obj);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void postLastTraceCurrentData() {
		com.s1.lib.internal.HttpRequest.getExecutor().execute(new UploadCachedTraceTask(this));
	}

	public static Object unSerializable(FileInputStream inputstream) {
		ObjectInputStream oi;
		try {
			// Returns the first object in the stream, or null when reading fails or the class
			// cannot be found; the caller must cast the result.
			oi = new ObjectInputStream(inputstream);
			return oi.readObject(); // 返回生成的对象
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static HashMap<String, String> encodeHashMap(HashMap<String, String> params) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String key : params.keySet()) {
			String value = params.get(key);
			// The one-argument URLEncoder.encode uses the platform default charset, so "a b"
			// becomes "a+b". Null values stay null, and a null params map throws.
			map.put(URLEncoder.encode(key),
					value != null ? URLEncoder.encode(value) : null);
		}
		return map;
	}	

	public boolean isServerReachable() {
		return AppInfoUtils.isNetworkAvailable(appContext);
	}

	private byte[] downloadFile(String url) {
		byte[] result = null;
		ByteArrayOutputStream baos = null;
		InputStream bis = null;
		try {
			URL myUrl = new URL(url);
			URLConnection conn = myUrl.openConnection();
			conn.connect();
			conn.setConnectTimeout(10000);
			bis = new BufferedInputStream(myUrl.openStream());
			baos = new ByteArrayOutputStream();
			int len = 0;
			byte[] buf = new byte[1024];
			// Reads in 1 KB chunks into memory, then returns the whole body; any exception yields
			// null, and both streams are closed in finally.
			while ((len = bis.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			baos.flush();
			result = baos.toByteArray();
		} catch (Exception e) {
			if (SkynetConfig.DEBUG_VERSION) {
				e.printStackTrace();
			}
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (bis != null)
					bis.close();
			} catch (Exception e2) {

			}
		}
		return result;
	}

	private String getUrlFromJson(String result) throws JSONException {
		// Expects {"result":{"url":...}}; a missing key throws JSONException, and a non-object
		// "result" fails the cast.
		JSONObject json = new JSONObject(result);
		JSONObject object = (JSONObject) json.get("result");
		String url = object.getString("url");
		return url;
	}

	private boolean active = true;
	ForumDialog forumDialog;
	// request code of the photo crop result forwarded to the forum dialog
	private final int requestCode = 0x10011;

	public void showForumPage(Activity activity) {
		
		// Unlike showGuildView, this posts the forum dialog without checking isAuthorized.
		post(new ShowForumDialogTask(this, activity));
	}

	

	private void showAutoLoginView(Activity activity, boolean autoLogin) {
		post(new ShowAutoLoginDialogTask(this, activity, autoLogin));
	}

	@Override
	public void handlePluginMessage(Message msg) {

		switch (msg.what) {
		case 8193:
			// For the four page codes msg.obj must be the Activity that hosts the dialog.
			showForumPage((Activity) msg.obj);
			break;
		case 8194:
			showModifyPwdPage((Activity) msg.obj);
			break;
		case 8195:
			showBindPhonePage((Activity) msg.obj);
			break;
		case 8196:
			showKeepSafePage((Activity) msg.obj);
			break;
		case 8199:
			switch (msg.arg1) {
			// Only a result whose arg1 matches requestCode is forwarded, with msg.obj as a Uri; it
			// is dropped if no forum dialog is open.
			case requestCode:
				Uri uri = (Uri) msg.obj;
				if (forumDialog != null) {
					forumDialog.setPhotoUri(uri);
				}
				break;

			default:
				break;
			}
			break;
		case 8198:
			doHideFloatView();
			break;
		default:
			break;
		}

	}
	
	private void doHideFloatView(){
		
		final Activity activity = getActivity();
		// Nothing happens once the stored Activity is gone; a missing or wrongly typed
		// "float_layer" plugin only prints a stack trace.
		if(activity != null){
			 try {
					FloatLayerInterface flp = (FloatLayerInterface) PluginManager
							.getDefault(null).findPlugin("float_layer");
					flp.hideFloatView(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
	
	}

	public void showModifyPwdPage(final Activity activity) {
		
		post(new ShowUserCenterDialogTask(this, activity));		
	}

	public void showBindPhonePage(Activity activity) {
		
		post(new ShowSettingPhoneDialogTask(this, activity));
		
	}

	public void showKeepSafePage(Activity activity) {
		
		post(new ShowAccountCenterDialogTask(this, activity));
	}

	

	public String uniteUserName(String loginName) {
		String nickName = (String) getExtendValue(EXTEND_KEY_NICK_NAME);
		String phone = (String) getExtendValue(EXTEND_KEY_PLAYER_PHONE);

		// An empty loginName falls back to the last login name; at least one of the two must be
		// non-null, or the equals call below throws.
		if (TextUtils.isEmpty(loginName)) {
			loginName = userHelper.getLastLoginName();
		}

		if (!loginName.equals(userHelper.getLastLoginName())) {
			// A name other than the last login that matches neither the nickname nor, once masked,
			// the phone is recorded in AccountManager, and the last login name is used from then
			// on.
			if (!(loginName.equals(nickName)) && !hideMobile(loginName).equals(phone)) {
				AccountManager.getInstance().update(getApplicationContext(),loginName,null);
				loginName = userHelper.getLastLoginName();
				 
			}
		}
		
		 // The masked form is saved as the last login, together with the existing user id; the
		 // unmasked loginName is what gets returned.
		 userHelper.saveLastLogin(hideMobile(loginName),getInstance().getUserHelper()
	                .getLastLoginUserId());
		return loginName;
	}
	
	public String hideMobile(String name){
		if (name != null) {
			// Matches an optional 13, 15 or 18 prefix followed by nine digits. For "13812345678"
			// the middle "1234" becomes "138****5678"; for a bare "123456789" the result is
			// "123****89".
			String regExp = "^((13)|(15)|(18))?\\d{9}$";
			if (name.matches(regExp)) {
				String middle = name.substring(3, 7);
				name = name.replace(middle, "****");
			}
		}
		
		return name;
	}
	
	
	
	public void setPreventInfatuateListener(PluginResultHandler mResultHandler) {
		// The manager is fetched with the current activity from SkynetCache each time, rather than
		// with the Activity stored by login.
		PreventInfatuateManager.getInstance(SkynetCache.get().getCurrentActivity()).setListener(mResultHandler);
	}
	
	public void commitGameTime() {
		PreventInfatuateManager.getInstance(SkynetCache.get().getCurrentActivity()).commitGameTime();
	}
	
	public void guestLogin() {
		// Reuses the Activity, extraInfo and resultHandler stored by the last login or
		// switchAccount call.
		guestLogin(getActivity(), extraInfo, resultHandler);
	}

	@Override
	public void guestLogin(Context ctx, Map<String, Object> extraInfo,
			PluginResultHandler handler) {
		if (SkynetConfig.DEBUG_VERSION) {
			Log.d(TAG, "guestLogin");
		}
		// Checks activityRef rather than ctx, so guest login throws unless login or switchAccount
		// has already run, even with a valid Context.
		if (activityRef == null) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.e(TAG, "bindLedouAcount->Activity is null!");
			}
			throw new RuntimeException("Activity can not be null !");
		}
		if (handler == null) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.e(TAG, "bindLedouAcount->PluginResultHandler is null!");
			}
			throw new RuntimeException("PluginResultHandler is null !");
		}
		this.resultHandler = handler;
		this.loginType = GUEST_LOGIN_TYPE;
		this.loginMode = 2;
		LoginStatus = 8;
		this.notifyLoginProcessStatus(true);
		GuestAccountStore acc = GuestAccountStore.getInstance(ctx
				.getApplicationContext());
		// Saved guest credentials go straight to verification; with none stored, a new guest
		// account is requested through ledouGuestLogin.
		Map<String, String> map = acc.getAccount(this.guestKey);
		if (map != null) {
			this.saveToken(map.get("token"), map.get("secret"));
			getGuestAccountInfo(new VerifyCredentialsCallback(UserPlugin.this),
					true, false);
		} else {
			ledouGuestLogin();
		}

	}

	final void ledouGuestLogin(){
		if (SkynetConfig.DEBUG_VERSION) {
			Log.d(TAG, "ledouGuestLogin()");
		}
		com.s1.lib.internal.AuthRequest request = SignatureUtil
				.createRequest(this.getApplicationContext(), 16);
		GuestLoginCallback callback = new GuestLoginCallback(this);
		request.setCallback(callback);
		request.send();
	}
	/**
	 * The key under which GuestAccountStore keeps the guest token and secret.
	 */
	String guestKey = "guest";

	public void getGuestAccountInfo(final AccountListener listener,
			final boolean isLogin, final boolean isTwice) {
		com.s1.lib.internal.HttpRequest.getExecutor().execute(
				new VerifyCredentialsTask(this, isLogin, isTwice, listener));
	}

	PluginResultHandler resultHandler = null;

	private Map<String, Object> extraInfo = new HashMap<String, Object>();

	public void showGuildView(Activity activity) {
		// Before a successful account lookup has set authorized, this only logs an error.
		if (!this.isAuthorized()) {
			Log.e(TAG, "please login first");
		} else {
			post(new ShowForumDialogTask(this, activity));
		}
	}

	private long lastLoginTime = 0;
	private int loginIntervalMs = 3000;

	final void invokeOnLoginListener(){
		
        ArrayList<PluginInterface> list = PluginManager
                .getDefault(null).findAllPlugins(OnLoginListener.class);
        
        // Caches the last-login user id, not the current account's player id, and a game id that
        // is null before any account exists, since getExtendValue hides the error.
        SkynetCache.get().put("Userid", getExtendValue(EXTEND_KEY_LAST_LOGIN_USER_ID));
        SkynetCache.get().put("Gameid", getExtendValue(EXTEND_KEY_GAME_ID));
        for(PluginInterface p : list){
            if(p instanceof OnLoginListener){
                // One notifier is posted per listener plugin, so each plugin is called separately
                // on the main thread.
                post(new LoginListenerNotifier(this, p));
            }
        }
	}

	/** 登陆listener */
	public static interface LoginCallback {
		/**
		 * Status codes passed to onResult: 1 for success, -1 for error and 2 for cancel.
		 */
		public static final int RESULT_OK = 1;
		public static final int RESULT_ERROR = -1;
		public static final int RESULT_CANCEL = 2;

		void onResult(int statusCode, String message);
	}

	/**
	 * 登陆参数信息
	 * 
	 */
	public static final class LoginParams {
		public int loginType;
		public String loginName;
		public String password;
		public String verifyCode;
		/**
		 * Passed to RegisterTask as the registration type by register(); quicklyLogin ignores it
		 * and uses "1".
		 */
		public String registerType;
		public LoginCallback callback;
	}

	/** 登录账号信息类 */
	final static public class LoginInfo {
		public String name;
		public String token;
		public String secret;
		public int level;
		public float score;
	}

	/**
	 * Receives the result of getAccountInfo and getGuestAccountInfo: an Account on success, or a
	 * ServerError such as the -1 code from loginDirectly.
	 */
	public static interface AccountListener {
		void onSuccess(Account user);

		void onFailure(ServerError error);
	}

	@Override
	public boolean isEnabled() {
		// Always true, so this plugin can never report itself as disabled.
		return true;
	}

}
