package com.dornero.android.user.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The guest accounts of this device: token and secret under a key, in the preferences
 * "guest_account_info".
 */
public final class GuestAccountStore {

	private final SharedPreferences prefs;

	private GuestAccountStore(Context context) {
		prefs = context.getSharedPreferences("guest_account_info", Context.MODE_PRIVATE);
	}

	public static GuestAccountStore getInstance(Context context) {
		return new GuestAccountStore(context);
	}

	/** {"token", "secret"} stored under key, or null. */
	public Map<String, String> getAccount(String key) {
		String token = prefs.getString(key + "_token", null);
		if (token == null) {
			return null;
		}
		Map<String, String> account = new HashMap<String, String>();
		account.put("token", token);
		account.put("secret", prefs.getString(key + "_secret", null));
		return account;
	}

	public void saveGuestToken(String key, String token, String secret) {
		prefs.edit().putString(key + "_token", token).putString(key + "_secret", secret).commit();
	}
}
