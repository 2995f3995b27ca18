/*
 * Shows a long toast of the given text on the helper's Activity; SpeedUpHelper posts it to the UI
 * thread.
 */
package com.dornero.android.online.service.optimize;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final SpeedUpHelper helper;
	final String message;

	ToastRunnable(SpeedUpHelper helper, String message) {
		this.helper = helper;
		this.message = message;
	}

	public void run() {
		Toast.makeText(helper.activity, message, Toast.LENGTH_LONG).show();
	}
}
