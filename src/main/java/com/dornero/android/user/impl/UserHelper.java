package com.dornero.android.user.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the account plugin remembers between runs, in the preferences "dgc_user": the first-run
 * flag, the last logged-in player (nickname and id) and how he logged in, the access token, and a
 * name with the password set for it.
 */
public final class UserHelper {

	private final Context context;

	public UserHelper(Context context) {
		this.context = context;
	}

	public boolean isFirstRun() {
		return prefs().getBoolean("first_run", true);
	}

	public void setFirstRun(boolean firstRun) {
		prefs().edit().putBoolean("first_run", firstRun).commit();
	}

	public void saveLastLogin(String name, String userId) {
		prefs().edit().putString("last_name", name).putString("last_user_id", userId).commit();
	}

	public String getLastLoginName() {
		return prefs().getString("last_name", null);
	}

	public String getUsername() {
		return getLastLoginName();
	}

	public String getLastLoginUserId() {
		return prefs().getString("last_user_id", null);
	}

	/** The last user id, or "default" when nobody has logged in. */
	public String getUserId() {
		return prefs().getString("last_user_id", "default");
	}

	public void setLoginType(int loginType) {
		prefs().edit().putInt("login_type", loginType).commit();
	}

	public int getLoginType() {
		return prefs().getInt("login_type", UserPlugin.LEDOU_LOGIN_TYPE);
	}

	public void saveToken(String token, String secret) {
		prefs().edit().putString("token", token).putString("secret", secret).commit();
	}

	public String getToken() {
		return prefs().getString("token", null);
	}

	public String getSecret() {
		return prefs().getString("secret", null);
	}

	public void savePassword(String name, String password) {
		prefs().edit().putString("saved_name", name).putString("password", password).commit();
	}

	public String getSavedName() {
		return prefs().getString("saved_name", null);
	}

	public String getPassword() {
		return prefs().getString("password", null);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("dgc_user", Context.MODE_PRIVATE);
	}
}
