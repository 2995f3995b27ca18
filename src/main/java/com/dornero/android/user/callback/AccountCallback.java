package com.dornero.android.user.callback;

/**
 * Told whether a request made for an account screen (a verification code) went through.
 */
public interface AccountCallback {

	void onSuccess();

	void onFailure();
}
