package com.dornero.android.user.preventInfatuate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Anti-addiction: adds up the time played each day, as the game commits it. Once today's time
 * reaches three hours, each commit tells the listener (OK with the minutes played today), so the
 * game can ask the player to rest.
 */
public class PreventInfatuateManager {

	static final long DAILY_LIMIT_MS = 3 * 60 * 60 * 1000L;

	private static PreventInfatuateManager instance;

	private final SharedPreferences prefs;
	private PluginResultHandler listener;
	/** When the time played was last added up: the start, then each commit. */
	private long lastCommit = System.currentTimeMillis();

	private PreventInfatuateManager(Context context) {
		prefs = context.getSharedPreferences("prevent_infatuate", Context.MODE_PRIVATE);
	}

	public static synchronized PreventInfatuateManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new PreventInfatuateManager(activity.getApplicationContext());
		}
		return instance;
	}

	public void setListener(PluginResultHandler handler) {
		this.listener = handler;
	}

	public void commitGameTime() {
		long now = System.currentTimeMillis();
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
		long played = today.equals(prefs.getString("day", null)) ? prefs.getLong("played", 0) : 0;
		played += now - lastCommit;
		lastCommit = now;
		prefs.edit().putString("day", today).putLong("played", played).commit();
		if (played >= DAILY_LIMIT_MS && listener != null) {
			listener.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, played / 60000));
		}
	}
}
