// Stand-in for the DsState analytics SDK (com.dsstate.track), which no public registry serves.
// It records the events it is given, in order, so that tests can read them in EVENTS.
package com.dsstate.track;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsStateAPI {

	public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

	public static void initApi(Context context, String appKey, String channelId, String sdkVersion) {
		EVENTS.add("init " + appKey + " " + channelId + " " + sdkVersion);
	}

	public static void onExitEvent(Context context) {
		EVENTS.add("exit");
	}

	public static void onActionReportEvent(int action) {
		EVENTS.add("action " + action);
	}

	public static void onSessionStartEvent(int userId) {
		EVENTS.add("session " + userId);
	}

	public static void onRegisterEvent(int userId) {
		EVENTS.add("register " + userId);
	}
}
