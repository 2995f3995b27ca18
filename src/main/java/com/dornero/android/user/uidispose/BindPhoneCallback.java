/*
 * Registered by BindPhoneDialog.show() as the account callback. On success it restarts the page's
 * 60-second resend countdown; failure does nothing.
 */
package com.dornero.android.user.uidispose;

import com.dornero.android.user.callback.AccountCallback;

final class BindPhoneCallback implements AccountCallback {
	final BindPhoneDialog page;

	BindPhoneCallback(BindPhoneDialog page) {
		this.page = page;
	}

	@Override
	public final void onSuccess() {
		this.page.timer = this.page.new ResendTimer(60 * 1000L, 1000L);
		this.page.timer.start();// 开始计时“60秒”
	}

  @Override
	public final void onFailure() {
	}
}
