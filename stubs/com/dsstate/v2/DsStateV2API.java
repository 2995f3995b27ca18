// Stand-in for the dlog SDK (com.dsstate.v2), the plugin named "dlog" in the plugin list, which
// no public registry serves. Its presence is what UserPlugin probes for. It records the calls it
// is given, in order, so that tests can read them in events.
package com.dsstate.v2;

import android.content.Context;

import com.s1.lib.plugin.Plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsStateV2API extends Plugin {

	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public void initDlogSdk(Context context, String gameId, String key, String channelId,
			String newUdid, String sdkVersion) {
		events.add("init " + gameId + " " + key + " " + channelId + " " + newUdid + " " + sdkVersion);
	}

	public void onPause(Context context) {
		events.add("pause");
	}

	public void onResume(Context context) {
		events.add("resume");
	}

	public void onExit() {
		events.add("exit");
	}

	public void PlayerLogin(String userId, String openId, String gameId) {
		events.add("login " + userId + " " + openId + " " + gameId);
	}

	public void PlayerLogout(String userId, String openId, String gameId) {
		events.add("logout " + userId + " " + openId + " " + gameId);
	}

	public void PlayerRegister(String userId, String openId, String gameId) {
		events.add("register " + userId + " " + openId + " " + gameId);
	}
}
