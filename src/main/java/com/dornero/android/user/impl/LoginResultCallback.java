/*
 * Forwards the outcome of an account operation to the AccountCallback held in a LoginHolder:
 * success records the tracking event and reports RESULT_OK with an empty message, and failure
 * reports RESULT_ERROR with the server error text; both skip the report when no callback is set.
 */
package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;
import com.dornero.android.user.bean.Account;

/**
 * 帐号操作处理 回调
 */
final class LoginResultCallback implements UserPlugin.AccountListener {

	final LoginHolder callback;
	
	LoginResultCallback(LoginHolder holder) {
		this.callback = holder;
	}
	
	@Override
	public final void onSuccess(Account account) {
		callback.plugin.setTrackEvent(account, false);
		if(callback.accountCallback != null){
			callback.accountCallback.onResult(UserPlugin.LoginCallback.RESULT_OK, "");
		}
	}
	
	@Override
	public final void onFailure(ServerError serverError) {
		if(callback.accountCallback != null){
			callback.accountCallback.onResult(UserPlugin.LoginCallback.RESULT_ERROR, serverError.toString());
		}
	}

}
