/*
 * Holds the values for one active track and, when run, has AdsTrackManager build the URL from
 * them. That URL is then sent as a GET, and this task does nothing with the reply.
 */
package com.s1.ads.track;

import android.content.Context;

import com.s1.lib.internal.HttpRequest;

/**
 * Sends the active (first start) track: a GET of the manager's active URL.
 */
final class ActiveTrackTask implements Runnable {

	final AdsTrackManager manager;
	final Context context;
	final String appKey;
	final String country;
	final String city;
	final String appVer;
	final String sdkVer;

	ActiveTrackTask(AdsTrackManager manager, Context context, String appKey, String country,
			String city, String appVer, String sdkVer) {
		this.manager = manager;
		this.context = context;
		this.appKey = appKey;
		this.country = country;
		this.city = city;
		this.appVer = appVer;
		this.sdkVer = sdkVer;
	}

	@Override
	public void run() {
		// The URL is built here rather than in the constructor, so the manager and context are
		// used on the thread that runs the task.
		HttpRequest.executeRequest("GET",
				manager.buildActiveUrl(context, appKey, country, city, appVer, sdkVer), null, 0);
	}
}
