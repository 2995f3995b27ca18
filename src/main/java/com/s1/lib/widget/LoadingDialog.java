package com.s1.lib.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * A plain progress spinner over the activity. show and dismiss may be called from any thread:
 * both are posted to the main thread, so they take effect in the order they were called.
 */
public class LoadingDialog {

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressDialog dialog;

	public LoadingDialog(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				if (dialog == null) {
					dialog = new ProgressDialog(activity);
				}
				dialog.show();
			}
		});
	}

	/** Same as dismiss(); the joint login calls it under this name. */
	public void cancel() {
		dismiss();
	}

	public void dismiss() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
