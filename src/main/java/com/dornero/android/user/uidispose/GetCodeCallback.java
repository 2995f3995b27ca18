/*
 * Handles the reply to the code request sent by RetrievePasswordPhoneNumberUI.sendVerifyCode,
 * moving on to RetrievePasswordPhoneUI when the reply reports success.
 */
package com.dornero.android.user.uidispose;

import android.widget.Toast;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

final class GetCodeCallback implements ResponseCallback {
	final RetrievePasswordPhoneNumberUI owner;

	GetCodeCallback(RetrievePasswordPhoneNumberUI delegate) {
		owner = delegate;
	}

	@Override
	public final void onSuccess(Object result) {
		// Success is judged by a substring in the reply text; any other reply does nothing here.
		if (result.toString().contains("success")) {
			new RetrievePasswordPhoneUI().initView(owner.activity, owner.resourceManager, owner.dialog, owner.username);
		}
	}

	/**
	 * Re-enables the verify button that sendVerifyCode disabled, so the user can ask again, and
	 * shows the server's error detail.
	 */
	@Override
	public final void onFailure(ServerError err) {
		// 获取验证码失败
		owner.verifyButton.setClickable(true);
		Toast.makeText(owner.activity, err.err_detail, Toast.LENGTH_SHORT).show();
	}
}
