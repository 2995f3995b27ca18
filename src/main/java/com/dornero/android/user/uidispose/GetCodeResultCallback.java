/*
 * Reacts to the server's answer to a verification code request for BindPhoneDialog. Success does
 * nothing; failure shows the server's error text, or a localized message when err_code is -1, then
 * stops the owner's countdown and restores its layout.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.widget.Toast;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.resource.ResourceUtil;

/**
 * 获取验证码，服务器回调
 */


final class GetCodeResultCallback implements ResponseCallback {

	GetCodeResultCallback(BindPhoneDialog bindPhoneDialog) {
		owner = bindPhoneDialog;
	}

	@Override
	public final void onSuccess(Object p1) {
		
		
		
	}

	@Override
	public final void onFailure(ServerError error) {
		// Any err_code other than -1 is shown as the error's own text.
		if (error.err_code != -1) {
			Toast.makeText(owner.activity, error.toString(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					owner.activity,
					owner.activity.getResources().getString(
							ResourceUtil.getResourceId(owner.activity.getPackageName(), "string", "dgc_get_code_error")),
					Toast.LENGTH_SHORT).show();
		}
		// On failure, stop the countdown, hide its text and make the layout clickable again.
		owner.timer.cancel();
		owner.time.setVisibility(View.GONE);
		owner.layout.setClickable(true);
	}

	final BindPhoneDialog owner;
}
