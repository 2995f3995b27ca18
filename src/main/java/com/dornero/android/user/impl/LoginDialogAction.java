/*
 * Drives the account dialog: it reads the dialog's input fields, checks them, and starts password
 * login, token or OAuth login, quick login, username registration or phone registration through
 * the shared UserPlugin. Each request carries its own callback object, which receives the result.
 * One process-wide instance is created by getInstance and later fetched with requireInstance.
 * setDialog must be called before any method that reads fields from the dialog, and setCallback
 * supplies the phone number that completePhoneRegister uses. Each request path shows the plugin's
 * loading bar before calling the plugin, and the dialog-driven paths close it again if an
 * exception is thrown.
 */
package com.dornero.android.user.impl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.bean.ActionCode;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.callback.AccountCallback;
import com.dornero.android.user.util.AccountManager;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

/**
 * 帐号弹出窗口 控制类
 */
public final class LoginDialogAction {
	
	/**
	 * 自动登陆的账号密码
	 */
	public static final String AUTO_LOGIN_PASSWORD = "!@#$%^"; 

	/**
	 * Click listener for the dialog that also receives action-start and result notifications; the
	 * instance held here is a DialogActionListener bound to this object.
	 */
	public interface LoginDialogListener extends View.OnClickListener {
		void onAction();

		void onActionResult(int status);
	}

	/**
	 * Zero-length array used only as the monitor while the singleton is created.
	 */
	private static final byte LOCK[] = new byte[0];

	/**
	 * Volatile so the double-checked locking in getInstance never lets another thread see a partly
	 * built instance.
	 */
	static volatile LoginDialogAction instance;

	/**
	 * Alphabet for generatePassword; its length of ten sets the bound passed to nextInt.
	 */
	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9' };

	UserPlugin plugin;
	Dialog dialog;
	/**
	 * Set through setCallback and read by completePhoneRegister as the login name for phone
	 * registration.
	 */
	String phoneNumber;
	AccountCallback callback = null;

	String tag = "LoginDialogAction";

	private int status;
	
	private final int limit = 9;
	
	LoginDialogListener listener = new DialogActionListener(this);

	AccountManager accountManager;

	PluginResultHandler resultHandler = new LoginResultHandler(this);

	Handler mainHandler;

	private LoginDialogAction() {
		// Bound to the main looper, so whatever this handler processes runs on the UI thread.
		mainHandler = new MainThreadHandler(this, Looper.getMainLooper());
	}

	/**
	 * Stores the callback together with the phone number; completePhoneRegister reads this number,
	 * so this must be called before it.
	 */
	public final void setCallback(AccountCallback callback, String phoneNumber){
		this.callback = callback;
		this.phoneNumber = phoneNumber;
	}
	
	private LoginDialogAction(UserPlugin plugin) {
		mainHandler = new MainThreadHandler(this, Looper.getMainLooper());
		this.plugin = plugin;
		accountManager = AccountManager.getInstance();
	}

	/**
	 * 自带帐号登陆框
	 */
	public static LoginDialogAction getInstance(UserPlugin plugin) {

		// The unsynchronized test skips the lock once the instance exists; the second test inside
		// the lock stops two threads that both saw null from building two instances. Only the
		// plugin from the first call is kept, and later plugin arguments are ignored.
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new LoginDialogAction(plugin);
				}
			}
		}

		return instance;
	}

	/**
	 * Returns the instance made by getInstance, and throws a RuntimeException if getInstance has
	 * not run yet.
	 */
	public static LoginDialogAction requireInstance() {

		if (instance == null) {
			throw new RuntimeException("get(UserPlugin) never called");
		}

		return instance;
	}

	public final LoginDialogListener getListener() {
		return listener;
	}

	/**
	 * Keeps a name with the password just set for it, as UserHelper.getSavedName/getPassword read
	 * them back.
	 */
	public final void savePassword(String name, String password) {
		plugin.getUserHelper().savePassword(name, password);
	}

	/**
	 * 处理dialog方式登陆
	 */
	void loginFromDialog(){
		// Both fields are looked up by resource name in the host package, so the dialog must
		// already have been set through setDialog.
		EditText name = (EditText) dialog.findViewById(ResourceUtil.getIdentifier(dialog
				.getContext().getPackageName(), "id", "dgc_login_username"));
		EditText password = (EditText) dialog.findViewById(ResourceUtil.getIdentifier(
				dialog.getContext().getPackageName(), "id", "dgc_login_pwd"));

		String loginName = name.getText().toString().trim();
		String passwordValue = password.getText().toString().trim();

		try {
			DsStateAPI.onActionReportEvent(Integer.valueOf(ActionCode.LOGIN));
			// Any password other than AUTO_LOGIN_PASSWORD goes straight to password login. With
			// that value, an account stored for the current application context is tried first
			// with its token, then a history account with OAuth. If neither exists, the value
			// itself is sent as the password.
			if (!AUTO_LOGIN_PASSWORD.equals(passwordValue)) {
				loginWithPassword(loginName, passwordValue);
			} else {
				// 查找当前用户
				LedouAccounts account = accountManager.findAccount(plugin.getApplicationContext(), loginName);
				// 查找历史用户
				if (account == null) {
					LedouAccounts historyAccount = accountManager.findAccount(loginName);
					if(historyAccount == null){
						loginWithPassword(loginName, passwordValue);
					}else{
						loginByOAuth(historyAccount);
					}					
				} else {
					loginByToken(account);
				}
			}
		} catch (Exception e) {
			if (SkynetConfig.DEBUG_VERSION) {
				e.printStackTrace();
			}
			// 防止异常导致界面等待
			plugin.closeLoadingBar();
		}
		
	}

	/**
	 * 处理帐号密码登陆
	 * 
	 * @param loginName
	 *            登录名
	 * @param password
	 *            密码
	 */
	public final void loginWithPassword(String loginName, String password) {
		// An empty name or password stops here with a toast before the loading bar is shown, so
		// nothing needs closing.
		if (TextUtils.isEmpty(loginName)) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_login_failed_name_empty"));
			return;
		}

		if (TextUtils.isEmpty(password)) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_login_failed_password_empty"));
			return;
		}

		UserPlugin.LoginParams loginParams = new UserPlugin.LoginParams();
		loginParams.loginName = loginName;
		loginParams.password = password;
		loginParams.callback = new UsernameLoginCallback(this, loginName);

		// 登陆
		plugin.showLoadingBar(plugin.getActivity());
		plugin.ledouLoginAction(loginParams);
	}

	/**
	 * Token login for an account found for the current application context; the TokenLoginCallback
	 * receives the outcome.
	 */
	private void loginByToken(LedouAccounts account) {
		TokenLoginCallback callback = new TokenLoginCallback(this, account);

		plugin.showLoadingBar(plugin.getActivity());
		plugin.ledouLoginActionByToken(account, callback);
	}

	/**
	 * 处理OAuth认证
	 * 	这里传入的是历史的account对象
	 * @param historyAccount
	 */
	private void loginByOAuth(LedouAccounts historyAccount) {
		OauthLoginCallback callback = new OauthLoginCallback(this, historyAccount);

		plugin.showLoadingBar(plugin.getActivity());
		plugin.ledouLoginActionByOAuth(historyAccount, callback);
	}

	/**
	 * 快速登陆
	 */
	@SuppressLint("NewApi")
	void quickLogin() {

		// Credentials are generated here rather than read from the dialog; only the name is
		// logged, and only in debug builds.
		String loginName = generateUsername();
		String password = generatePassword();
		try {
			DsStateAPI.onActionReportEvent(Integer.valueOf(ActionCode.QUICK_LOGIN));
			String info = "name=" + loginName;
			if (SkynetConfig.DEBUG_VERSION && info != null) {
				Log.e("action", info.toString());
			}
			UserPlugin.LoginParams loginParams = new UserPlugin.LoginParams();
			loginParams.loginName = loginName;
			loginParams.password = password;
			loginParams.callback = new QuickLoginCallback(this, loginName);

			plugin.showLoadingBar(plugin.getActivity());
			plugin.quicklyLogin(loginParams);
		} catch (Exception e) {
			if (SkynetConfig.DEBUG_VERSION) {
				e.printStackTrace();
			}
			// 防止异常导致界面等待
			plugin.closeLoadingBar();
		}
	}
	
	/**
	 * Sends the same quick-login request as quickLogin with caller-supplied credentials, without
	 * the tracking event or the exception handler that closes the loading bar.
	 */
	private void quickLoginWith(String username, String password){
		String info = "name=" + username;
		if (SkynetConfig.DEBUG_VERSION && info != null) {
			Log.e("action", info.toString());
		}
		UserPlugin.LoginParams loginParams = new UserPlugin.LoginParams();
		loginParams.loginName = username;
		loginParams.password = password;
		loginParams.callback = new QuickLoginCallback(this, username);

		plugin.showLoadingBar(plugin.getActivity());
		plugin.quicklyLogin(loginParams);
	}

	/**
	 * Builds "D" followed by nine random decimal digits, ten characters in all, such as
	 * D305718264.
	 */
	private static String generateUsername() {

		Random generator = new Random();
		StringBuilder builder = new StringBuilder(11);
		builder.append("D");
		for (int i = 0; i < 9; i++) {
			final int digit = generator.nextInt(10);
			builder.append(digit);
		}
		return builder.toString();
	}

	/**
	 * Draws six characters from DIGITS with SecureRandom, giving one of 10^6 numeric passwords,
	 * such as 048213.
	 */
	private static String generatePassword() {

		Random generator = new SecureRandom();
		StringBuilder builder = new StringBuilder(6);
		int count = DIGITS.length;
		for (int i = 0; i < 6; i++) {
			builder.append(DIGITS[generator.nextInt(count)]);
		}
		return builder.toString();
	}

	/**
	 * Validates the registration fields in a fixed order and stops at the first failure with a
	 * matching toast, so the order decides which message the user sees.
	 */
	void registerFromDialog() {
		EditText nameInputEdt = (EditText) dialog.findViewById(ResourceUtil.getIdentifier(
				dialog.getContext().getPackageName(), "id",
				"dgc_uregister_username"));
		EditText passwordInputEdt = (EditText) dialog.findViewById(ResourceUtil
				.getIdentifier(dialog.getContext().getPackageName(), "id",
						"dgc_uregister_password"));

		String loginName = nameInputEdt.getText().toString().trim();
		String password = passwordInputEdt.getText().toString().trim();
		try {
			DsStateAPI.onActionReportEvent(Integer.valueOf(ActionCode.REGISTER));
			if (TextUtils.isEmpty(loginName)) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_login_failed_name_empty"));
				return;
			}

			try {
				// The GBK byte length must be 6 to 16. The next check allows only ASCII letters
				// and digits, each one GBK byte, so this amounts to 6 to 16 characters. If the
				// charset is unavailable, the exception is ignored and the length check is
				// skipped.
				if (loginName.getBytes("gbk").length < 6
						|| loginName.getBytes("gbk").length > 16) {
					plugin.makeToast(plugin.getResourceManager().getString(
							"chat_register_username_invalid_0"));
					return;
				}
			} catch (UnsupportedEncodingException e) {

			}

			if (!loginName.matches("[a-zA-Z0-9]{0,16}")) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_register_username_invalid_1"));
				return;
			}

			// Names made only of digits are rejected; for example, "123456" passes the checks
			// above but fails here.
			if (loginName.matches("[0-9]{0,16}")) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_register_username_invalid_2"));
				return;
			}
			// The first character must be a letter, so "1abc23" fails here. substring(0, 1) stays
			// in range because empty names returned earlier.
			if (!loginName.substring(0, 1).matches("[a-zA-Z]{1}")) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_register_username_invalid_4"));
				return;
			}
			if (TextUtils.isEmpty(password)) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_login_failed_password_empty"));
				return;
			}

			// Passwords must be 6 to 12 characters. The next pattern's {0,20} bound never rejects
			// anything that passed here, so only its character set of letters, digits and
			// underscore matters.
			if (password.length() < 6 || password.length() > 12) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_register_password_invalid_1"));
				return;
			}

			if (!password.matches("[a-zA-Z0-9_]{0,20}")) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_register_password_invalid_2"));
				return;
			}

			UserPlugin.LoginParams loginParams = new UserPlugin.LoginParams();
			loginParams.loginName = loginName;
			loginParams.password = password;
			loginParams.callback = new UsernameRegisterCallback(this, loginName);

			plugin.showLoadingBar(plugin.getActivity());
			plugin.register(loginParams);
		} catch (Exception e) {
			if (SkynetConfig.DEBUG_VERSION) {
				e.printStackTrace();
			}
			// 防止异常导致界面等待
			plugin.closeLoadingBar();
		}
	}
	
	/**
	 * Runs the same checks and register call as registerFromDialog on the given values, without
	 * the tracking event or the exception handler.
	 */
	private void registerWithUsername(String username, String password){
		String loginName = username;

		if (TextUtils.isEmpty(loginName)) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_login_failed_name_empty"));
			return;
		}

		try {
			if (loginName.getBytes("gbk").length < 6
					|| loginName.getBytes("gbk").length > 16) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_register_username_invalid_0"));
				return;
			}
		} catch (UnsupportedEncodingException e) {

		}

		if (!loginName.matches("[a-zA-Z0-9]{0,16}")) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_register_username_invalid_1"));
			return;
		}

		if (loginName.matches("[0-9]{0,16}")) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_register_username_invalid_2"));
			return;
		}

		if (!loginName.substring(0, 1).matches("[a-zA-Z]{1}")) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_register_username_invalid_4"));
			return;
		}

		if (TextUtils.isEmpty(password)) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_login_failed_password_empty"));
			return;
		}

		if (password.length() < 6 || password.length() > 12) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_register_password_invalid_1"));
			return;
		}

		if (!password.matches("[a-zA-Z0-9_]{0,20}")) {
			plugin.makeToast(plugin.getResourceManager().getString(
					"chat_register_password_invalid_2"));
			return;
		}

		UserPlugin.LoginParams loginParams = new UserPlugin.LoginParams();
		loginParams.loginName = loginName;
		loginParams.password = password;
		loginParams.callback = new UsernameRegisterCallback(this, loginName);

		plugin.showLoadingBar(plugin.getActivity());
		plugin.register(loginParams);
	}

	public final void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * 请求手机验证码
	 */
	void requestSmsCode(int phoneStatus, String phoneNumber){
		// No request is sent when the phone number is empty. The reply goes to
		// SmsCodeCallback, which carries phoneStatus.
		boolean verified = true;
		if (TextUtils.isEmpty(phoneNumber)) {
			plugin.makeToast(plugin.getString("dgc_phone_num_is_empty"));
			verified = false;
		}
		
		if(verified){
			// The phoneNumber argument, not the stored field, is sent with type "register", and
			// the reply reaches this callback.
			SmsCodeCallback smsCallback = new SmsCodeCallback(this, phoneStatus);
			HashMap params = new HashMap();
			params.put("phone", phoneNumber);
			params.put("type", "register");
			
			HttpRequest.request("GET", "accounts/getCode",
					params, 256, null, smsCallback);
		}
	}
	
	/**
	 * 检查手机号不能为空
	 */
	private boolean checkPhoneNotEmpty(){
		// Tests the stored phoneNumber field rather than an argument, showing a toast and
		// returning false when it is empty.
		boolean verified = true;
		
		if (TextUtils.isEmpty(phoneNumber)) {
			plugin.makeToast(plugin.getString("dgc_phone_num_is_empty"));
			verified = false;
		}
		
		return verified;
	}
	
	/**
	 * Phone registration uses the phone number as the login name and carries the verification code
	 * with it.
	 */
	void completePhoneRegister(){
		
		// The verification code is passed on unchecked; only the password is validated here.
		EditText codeInput = (EditText) dialog.findViewById(ResourceUtil.getIdentifier(dialog
				.getContext().getPackageName(), "id", "dgc_pregister2_code"));
		
		EditText passwordInput = (EditText) dialog.findViewById(ResourceUtil
				.getIdentifier(dialog.getContext().getPackageName(), "id",
						"dgc_pregister2_pwd"));
		
		
		String code = codeInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		
		try {
			// 统计点
			DsStateAPI.onActionReportEvent(Integer.valueOf(1027));
			// Reads the number stored by setCallback; this method does not check it for emptiness.
			String phoneNumber = this.phoneNumber;
			
			if (TextUtils.isEmpty(password)) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_login_failed_password_empty"));
				return;
			}

			// Phone registration allows passwords of up to 20 characters, unlike the 12-character
			// limit for username registration.
			if (password.length() < 6 || password.length() > 20) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_register_password_invalid_1"));
				return;
			}

			if (!password.matches("[a-zA-Z0-9_]{0,20}")) {
				plugin.makeToast(plugin.getResourceManager().getString(
						"chat_register_password_invalid_2"));
				return;
			}
			
			UserPlugin.LoginParams params = new UserPlugin.LoginParams();
			params.loginName = phoneNumber;
			params.password = password;
			params.verifyCode = code;
			// registerType and verifyCode set this register call apart from username registration,
			// which sets neither.
			params.registerType = "3";
			params.callback = new PhoneRegisterCallback(this, phoneNumber);
			
			plugin.showLoadingBar(plugin.getActivity());
			plugin.register(params);
		} catch (Exception e) {
			if (SkynetConfig.DEBUG_VERSION) {
				e.printStackTrace();
			}
			// 防止异常导致界面等待
			plugin.closeLoadingBar();
		}
	}
	
	/**
	 * Runs the same validation and request as completePhoneRegister, with the number, code and
	 * password passed in instead of read from the field and the dialog.
	 */
	private void submitPhoneRegister(String phoneNumber, String code, String password){
		if (TextUtils.isEmpty(password)) {
			plugin.makeToast(plugin.getResourceManager().getString("chat_login_failed_password_empty"));
			return;
		}

		if (password.length() < 6 || password.length() > 20) {
			plugin.makeToast(plugin.getResourceManager().getString("chat_register_password_invalid_1"));
			return;
		}

		if (!password.matches("[a-zA-Z0-9_]{0,20}")) {
			plugin.makeToast(plugin.getResourceManager().getString("chat_register_password_invalid_2"));
			return;
		}
		
		UserPlugin.LoginParams params = new UserPlugin.LoginParams();
		params.loginName = phoneNumber;
		params.password = password;
		params.verifyCode = code;
		params.registerType = "3";
		params.callback = new PhoneRegisterCallback(this, phoneNumber);
		
		plugin.showLoadingBar(plugin.getActivity());
		plugin.register(params);
	}
	
}
