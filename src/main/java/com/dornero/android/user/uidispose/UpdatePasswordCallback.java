/*
 * Handles the server reply to SetNewPasswordUI.updatePassword. onSuccess parses the reply as JSON
 * and treats a non-null result object as success: it closes the dialog and saves the password for
 * the account. Any other parsed reply shows err_detail, and text that does not parse shows a
 * generic failure string. onFailure shows the error's text. Both failure paths write a log line
 * only in debug builds.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;
import android.widget.Toast;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.impl.LoginDialogAction;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdatePasswordCallback implements ResponseCallback {
	final SetNewPasswordUI owner;
	final String password;

	UpdatePasswordCallback(SetNewPasswordUI ui, String password) {
		owner = ui;
		this.password = password;
	}

	@Override
	public final void onSuccess(Object result) {
		JSONObject res = null;
		String err_detail = "";
		String err_code = "";
		try {
			// The reply is cast to String before parsing; optString gives an empty string for a
			// missing key, so err_detail and err_code are empty when the server omits them.
			res = new JSONObject((String) result);
			err_detail = res.optString("err_detail");
			err_code = res.optString("err_code");
			// Success needs 'result' to be a JSON object; a missing key or a value of another
			// type, such as a string, goes to the else branch.
			if (res.optJSONObject("result") != null) {
				Toast.makeText(
						owner.activity,
						ResourceUtil.getResId(owner.activity.getPackageName(),
								"string", "dgc_string_modify_pwd_success"),
						Toast.LENGTH_SHORT).show();
				// The dialog is closed before the save, and the password saved is the one the
				// request was built with, not one read again from the field.
				owner.dialog.dismiss();
				LoginDialogAction.requireInstance().savePassword(owner.accountName, password);
			} else {
				CharSequence sequence = "修改密码失败"
						+ err_detail + ",err_code=" + err_code;
				if (SkynetConfig.DEBUG_VERSION && sequence != null) {
					Log.d(owner.tag, sequence.toString());
				}
				Toast.makeText(owner.activity, err_detail, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			// Reply text that fails to parse lands here and gets the generic failure string from
			// resources.
			e.printStackTrace();
			Toast.makeText(
					owner.activity,
					ResourceUtil.getResId(owner.activity.getPackageName(), "string",
							"dgc_string_modify_pwd_fail"), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public final void onFailure(ServerError err) {
		// 修改密码失败
		CharSequence sequence = "修改密码失败"
				+ err.toString();
		if (SkynetConfig.DEBUG_VERSION && sequence != null) {
			Log.d(owner.tag, sequence.toString());
		}
		// The toast shows the error's full text in every build, while the log line is written only
		// in debug builds.
		Toast.makeText(owner.activity, err.toString(),
				Toast.LENGTH_SHORT).show();
	}
}
