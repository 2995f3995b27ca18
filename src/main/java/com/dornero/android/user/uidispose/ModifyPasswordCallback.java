/*
 * Reports the result of a password change started from RetrievePasswordPhoneUI with a toast. On
 * success it also stores the new password against that screen's phone number through
 * LoginDialogAction.
 */
package com.dornero.android.user.uidispose;

import android.widget.Toast;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.impl.LoginDialogAction;

final class ModifyPasswordCallback implements ResponseCallback {
	final RetrievePasswordPhoneUI parent;
	final String password;

	ModifyPasswordCallback(RetrievePasswordPhoneUI ui, String password) {
		parent = ui;
		this.password = password;
	}

	@Override
	public final void onSuccess(Object result) {
		// 找回密码成功
		Toast.makeText(parent.activity, parent.activity.getResources().getString(ResourceUtil.getResId(parent.activity.getPackageName(), "string", "dgc_string_modify_pwd_success")), Toast.LENGTH_SHORT).show();
		// The password saved is the one handed in at construction, not one read again from the
		// screen.
		LoginDialogAction.requireInstance().savePassword(parent.phone, password);
	}

	@Override
	public final void onFailure(ServerError err) {
		// 找回密码失败
		if (err.err_code != -1) {
			Toast.makeText(parent.activity, err.toString(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(parent.activity, parent.activity.getResources().getString(ResourceUtil.getResId(parent.activity.getPackageName(), "string", "dgc_string_modify_pwd_fail")), Toast.LENGTH_SHORT).show();
		}
	}
}
