/*
 * Keeps login data in the private SharedPreferences file "user". Token and session are stored
 * encrypted with ConfigCipher, each under its own key fixed at class load. The last user's name
 * and uid, the last login type and the quick-registration name are stored as plain values. The
 * quick-registration password is encrypted with the session key. Every write commits
 * synchronously. The quick-login getters return values only while the is_quick flag is stored as
 * true. saveLastUser and saveCredentials are the only public operations.
 */
package com.dornero.android.joint.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.s1.lib.utils.ConfigCipher;

/**
 * 对保存用户相关数据的处理
 * 
 */
public final class LoginStore {
	/**
	 * Assigned once in the constructor; every read and write goes through this one preferences
	 * file.
	 */
	private SharedPreferences prefs;
	// 用户token
	static final String KEY_TOKEN = "tk";

	// 用户session
	static final String KEY_SESSION = "se";
	static final String KEY_LAST_UNAME = "last_uname";
	static final String KEY_LAST_UID = "last_uid";

	/** 用户的上次登录类型 **/
	static final String KEY_LAST_LOGIN_TYPE = "last_login_type";

	/** 用来标记是否自动注册为了快捷登录的标识 **/
	static final String KEY_IS_QUICK = "is_quick";

	/**
	 * 快捷登录密码
	 */
	static final String KEY_QUICK_PASSWORD = "quick_p";

	/** 如果是快速注册定义名称 **/
	static final String KEY_QUICKLY_LOGIN_NAME = "quickly_login_name";

	// 默认的用户名和用户id
	private static final String DEFAULT_USERNAME = "DefaultUsername";
	private static final String DEFAULT_USER_ID = "DefaultUserId";

	/**
	 * The two cipher keys are set once in the static block and shared by all instances; data
	 * written under one key can only be decrypted with the same key.
	 */
	private static final String tokenKey;
	private static final String sessionKey;

	static {
		StringBuilder tag = new StringBuilder();
		tag.append("TOKEN_CIPHER_KEY_PLACEHOLDER");
		tokenKey = tag.toString();

		tag.setLength(0);
		tag.append("SESSION_CIPHER_KEY_PLACEHOLDER");
		sessionKey = tag.toString();
	}

	public LoginStore(Context _context) {
		prefs = _context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when no token is stored or when decryption throws, since the exception is
	 * swallowed.
	 */
	private String getToken() {
		String s = prefs.getString(KEY_TOKEN, null);
		if (s != null) {
			try {
				ConfigCipher cipher = new ConfigCipher(tokenKey);
				return cipher.decrypt(s);
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Unlike getToken, any exception from decrypt propagates to the caller.
	 */
	private String getSession() {
		String s = prefs.getString(KEY_SESSION, null);
		if (s != null) {
			ConfigCipher cipher = new ConfigCipher(sessionKey);
			return cipher.decrypt(s);
		}
		return null;
	}

	private String getLastUname() {
		return prefs.getString(KEY_LAST_UNAME, null);
	}

	/**
	 * 获取最后一次登录的uid
	 */
	private String getLastUid() {
		return prefs.getString(KEY_LAST_UID, null);
	}

	/**
	 * 保存最后一次登录的用户名和uid
	 */
	public final void saveLastUser(String uname, String uid) {
		SharedPreferences.Editor e = prefs.edit();
		e.putString(KEY_LAST_UNAME, uname);
		e.putString(KEY_LAST_UID, uid);
		// commit writes to disk before returning; its boolean result is ignored here and in the
		// other writers.
		e.commit();
	}

	/**
	 * 保存最后一次登陆的type
	 */
	private void saveLastLoginType(int login_type) {
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(KEY_LAST_LOGIN_TYPE, login_type);
		e.commit();
	}

	/**
	 * 获取最后一次登陆的type
	 */
	private int getLastLoginType() {
		// Returns 1 when no login type was ever saved.
		return prefs.getInt(KEY_LAST_LOGIN_TYPE, 1);
	}

	/**
	 * 获取快速登录的密码
	 */
	private String getQuickPassword() {
		// The password is read only while the quick flag is set, and it is decrypted with the
		// session key, the same key used to store the session.
		if (prefs.getBoolean(KEY_IS_QUICK, false)) {
			String s = prefs.getString(KEY_QUICK_PASSWORD, null);
			return new ConfigCipher(sessionKey).decrypt(s);
		}
		return null;
	}

	/**
	 * 获取快速登录的名字
	 */
	private String getQuickLoginName() {
		return prefs.getBoolean(KEY_IS_QUICK, false) ? prefs.getString(
				KEY_QUICKLY_LOGIN_NAME, null) : null;
	}

	/**
	 * 保存快速登录的用户信息
	 */
	private void saveQuickLogin(String username, boolean is_quick,
			String quickPassword) {
		SharedPreferences.Editor editor = prefs.edit();
		// Passing false removes all three quick-login entries, so both quick getters return null
		// afterwards.
		if (is_quick) {
			editor.putString(KEY_QUICKLY_LOGIN_NAME, username);
			editor.putBoolean(KEY_IS_QUICK, is_quick);
			editor.putString(KEY_QUICK_PASSWORD, new ConfigCipher(sessionKey)
					.encrypt(quickPassword));
		} else {
			editor.remove(KEY_QUICKLY_LOGIN_NAME);
			editor.remove(KEY_IS_QUICK);
			editor.remove(KEY_QUICK_PASSWORD);
		}
		editor.commit();
	}

	/**
	 * 保存最后快速用户的名字
	 */
	private void saveQuickLoginName(String username) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_QUICKLY_LOGIN_NAME, username);
		editor.commit();
	}

	/**
	 * 加密保存token和session
	 */
	public final void saveCredentials(String aToken, String aSession) {
		// Token and session use separate ciphers, so each is read back only with its own key.
		ConfigCipher tCipher = new ConfigCipher(tokenKey);
		ConfigCipher sCipher = new ConfigCipher(sessionKey);

		aToken = tCipher.encrypt(aToken);
		aSession = sCipher.encrypt(aSession);

		SharedPreferences.Editor e = prefs.edit();
		e.putString(KEY_TOKEN, aToken);
		e.putString(KEY_SESSION, aSession);
		e.commit();
	}

}
