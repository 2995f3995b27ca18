/*
 * Handles the server's reply to the security-answer check for one account. On success it parses
 * the reply string as JSON. A "result" object means the answer was accepted, and its token plus
 * the account name open SetNewPasswordUI; without that object the reply's err_detail is toasted. A
 * parse error shows a fixed failure string, a request failure toasts the ServerError's err_detail,
 * and debug builds log each outcome under owner.tag.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;
import android.widget.Toast;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.resource.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SecurityAnswerCallback implements ResponseCallback {

	final RetrievePasswordOtherUI owner;

	final String accountName;
	SecurityAnswerCallback(final RetrievePasswordOtherUI instance, final String accountName) {
		owner = instance;

		this.accountName = accountName;
	}

	// 密保验证成功
	@Override
	public final void onSuccess(Object paramObject) {

		// 密保验证成功
		String successMessage = "密保验证成功";
		if (SkynetConfig.DEBUG_VERSION) {
			if (successMessage != null) {
				Log.d(owner.tag, successMessage.toString());
			}
		}
		try {
			// The cast assumes the reply arrives as a String. A non-string reply throws
			// ClassCastException, which the JSONException handler does not catch.
			JSONObject obj = new JSONObject((String) paramObject);
			JSONObject localJSONObject = obj.optJSONObject("result");
			if (localJSONObject != null) {
				// optString gives an empty string when the key is absent, so SetNewPasswordUI can
				// receive an empty token.
				String token = localJSONObject.optString("token");

				//设置新密码窗口
				new SetNewPasswordUI().show(owner.activity, 
						owner.resourceManager,
						accountName,
						token);
			} else {
				// Both values fall back to empty strings when absent, so the toast below can be
				// blank.
				String err_detail = obj.optString("err_detail");
				String err_code = obj.optString("err_code");

				String message = "密保验证失败" + err_detail + ",err_code="
						+ err_code;
				if (SkynetConfig.DEBUG_VERSION) {
					if (message != null) {
						Log.d(owner.tag, message.toString());
					}
				}

				Toast.makeText(owner.activity, err_detail,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(
					owner.activity,
					ResourceUtil.getIdentifier(owner.activity.getPackageName(),
							"string", "dgc_string_yzmbsb"), Toast.LENGTH_SHORT)
					.show();
		}

	}

	// 密保验证失败
	@Override
	public final void onFailure(final ServerError paramServerError) {
		// A server failure is logged in debug builds, and its err_detail shown to the user.
		String message = "密保验证失败" + paramServerError.toString() + "error_code="
				+ paramServerError.err_code;
		if (SkynetConfig.DEBUG_VERSION) {
			if (message != null) {
				Log.d(owner.tag, message.toString());

			}
		}
		Toast.makeText(owner.activity, paramServerError.err_detail,
				Toast.LENGTH_SHORT).show();
	}
}
