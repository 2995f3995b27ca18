package com.s1.ads.track;

import android.content.Context;

import com.s1.lib.internal.HttpRequest;

/**
 * Sends the register track: a GET of the manager's register URL.
 */
final class RegisterTrackTask implements Runnable {

	final AdsTrackManager manager;
	final Context context;
	final String monster;
	final String country;
	final String province;
	final String appVer;
	final String sdkVer;

	RegisterTrackTask(AdsTrackManager manager, Context context, String monster, String country,
			String province, String appVer, String sdkVer) {
		this.manager = manager;
		this.context = context;
		this.monster = monster;
		this.country = country;
		this.province = province;
		this.appVer = appVer;
		this.sdkVer = sdkVer;
	}

	@Override
	public void run() {
		HttpRequest.executeRequest("GET",
				manager.buildRegisterUrl(context, monster, country, province, appVer, sdkVer), null, 0);
	}
}
