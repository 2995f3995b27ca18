package com.talvetro.casual;

import android.os.AsyncTask;

/**
 * Runs a LostTask off the main thread, one after another on AsyncTask's serial executor.
 */
final class LostOrderIdTask {

	static void execute(Runnable task) {
		AsyncTask.SERIAL_EXECUTOR.execute(task);
	}
}
