package com.s1.ads.track;

import android.content.Context;

import com.s1.lib.internal.HttpRequest;

import java.util.HashMap;

/**
 * Reports a changed device id together with the stored one, and stores the new id once the
 * server has taken it.
 */
final class UdidUploadTask implements Runnable {

	final String newId;
	final String storedId;
	final Context context;

	UdidUploadTask(String newId, String storedId, Context context) {
		this.newId = newId;
		this.storedId = storedId;
		this.context = context;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("new_udid", newId);
		params.put("old_udid", storedId);
		if (HttpRequest.executeRequest("POST", AdsTrackManager.UDID_UPDATE_URL, params, 0).statusCode == 200) {
			AdsTrackManager.saveStoredId(context, newId);
		}
	}
}
