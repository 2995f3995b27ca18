package com.dornero.android.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.s1.lib.internal.SkynetCache;
import com.dornero.android.user.bean.LedouAccounts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The accounts used on this device, most recent first, kept in the preferences "dgc_accounts".
 * Two lists: the saved accounts, which log in again by token and secret, and the history of
 * logins, which log in again by OAuth (app key, token, open id). Lists handed out are copies.
 */
public final class AccountManager {

	public interface OnAccountRemovedListener {
		void onAccountRemoved(String username);
	}

	private static final String SAVED = "saved";
	private static final String HISTORY = "history";
	private static AccountManager instance;

	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/** Forgets every account, as on the first run after an install. */
	public synchronized void reset(Context ctx) {
		prefs(ctx).edit().clear().commit();
	}

	public List<LedouAccounts> getSavedAccounts(Context ctx) {
		return load(ctx, SAVED);
	}

	public List<LedouAccounts> getAccounts() {
		return load(null, HISTORY);
	}

	/** The saved account of that name, or null. */
	public LedouAccounts findAccount(Context ctx, String username) {
		return find(load(ctx, SAVED), username);
	}

	/** The history account of that name, or null. */
	public LedouAccounts findAccount(String username) {
		return find(load(null, HISTORY), username);
	}

	/** Saves the account first in the saved list, replacing one of the same name. */
	public void saveAccount(Context ctx, LedouAccounts account) {
		putFirst(ctx, SAVED, account);
	}

	/** Adds the account first in the history, replacing one of the same name. */
	public void addAccount(LedouAccounts account) {
		putFirst(null, HISTORY, account);
	}

	/** Replaces the history account of the same name where it stands. */
	public synchronized void updateAccount(LedouAccounts account) {
		List<LedouAccounts> list = load(null, HISTORY);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).username.equals(account.username)) {
				list.set(i, account);
			}
		}
		store(null, HISTORY, list);
	}

	/** Sets the secret the saved account of that name logs in with; null makes it use OAuth. */
	public synchronized void update(Context ctx, String username, String secret) {
		List<LedouAccounts> list = load(ctx, SAVED);
		LedouAccounts account = find(list, username);
		if (account != null) {
			account.secret = secret;
			store(ctx, SAVED, list);
		}
	}

	/** Removes the account from the history. */
	public void deleteAccount(String username, OnAccountRemovedListener listener) {
		remove(null, HISTORY, username, listener);
	}

	/** Removes the account from the saved list. */
	public void deleteAccount(Context ctx, String username, OnAccountRemovedListener listener) {
		remove(ctx, SAVED, username, listener);
	}

	private synchronized void remove(Context ctx, String key, String username,
			OnAccountRemovedListener listener) {
		List<LedouAccounts> list = load(ctx, key);
		list.remove(find(list, username));
		store(ctx, key, list);
		if (listener != null) {
			listener.onAccountRemoved(username);
		}
	}

	private synchronized void putFirst(Context ctx, String key, LedouAccounts account) {
		List<LedouAccounts> list = load(ctx, key);
		list.remove(find(list, account.username));
		list.add(0, account);
		store(ctx, key, list);
	}

	private static LedouAccounts find(List<LedouAccounts> list, String username) {
		for (LedouAccounts account : list) {
			if (account.username != null && account.username.equals(username)) {
				return account;
			}
		}
		return null;
	}

	private synchronized List<LedouAccounts> load(Context ctx, String key) {
		LedouAccounts[] accounts = new Gson().fromJson(prefs(ctx).getString(key, "[]"),
				LedouAccounts[].class);
		return new ArrayList<LedouAccounts>(Arrays.asList(accounts));
	}

	private void store(Context ctx, String key, List<LedouAccounts> list) {
		prefs(ctx).edit().putString(key, new Gson().toJson(list)).commit();
	}

	private static SharedPreferences prefs(Context ctx) {
		Context context = ctx != null ? ctx : SkynetCache.get().getApplicationContext();
		return context.getSharedPreferences("dgc_accounts", Context.MODE_PRIVATE);
	}
}
