/*
 * Holds the app key, country, province and version strings for one register track. When run, it
 * has AdsTrackManager build the URL from them and sends it as a GET, and it does nothing with the
 * reply.
 */
package com.s1.ads.track;

import android.content.Context;

import com.s1.lib.internal.HttpRequest;

/**
 * Sends the register track: a GET of the manager's register URL.
 */
final class RegisterTrackTask implements Runnable {

	final AdsTrackManager manager;
	final Context context;
	final String appKey;
	final String country;
	final String province;
	final String appVer;
	final String sdkVer;

	RegisterTrackTask(AdsTrackManager manager, Context context, String appKey, String country,
			String province, String appVer, String sdkVer) {
		this.manager = manager;
		this.context = context;
		this.appKey = appKey;
		this.country = country;
		this.province = province;
		this.appVer = appVer;
		this.sdkVer = sdkVer;
	}

	@Override
	public void run() {
		// Building happens in run, so the manager and context are used on whichever thread runs
		// this task.
		HttpRequest.executeRequest("GET",
				manager.buildRegisterUrl(context, appKey, country, province, appVer, sdkVer), null, 0);
	}
}
