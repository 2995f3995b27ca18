/*
 * Receives the server's answer to a phone binding request and reports it to the user. On success
 * it reports event 4032, shows a localized success toast, passes the owner's stored result to its
 * handler and dismisses the dialog; on failure it reports event 4033 and shows either the server's
 * error text or a localized failure message.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;
import android.widget.Toast;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.resource.ResourceUtil;

/**
 * 绑定手机的结果回调，收到服务器结果的回调。
 */

final class BindPhoneResultCallback implements ResponseCallback {

	BindPhoneResultCallback(BindPhoneDialog bindPhoneDialog) {
		owner = bindPhoneDialog;
	}

	/**
	 * 手机绑定成功
	 */
	@Override
	public final void onSuccess(Object p1) {
		DsStateAPI.onActionReportEvent(4032);
		Toast.makeText(
				owner.activity,
				owner.activity.getResources().getString(
						ResourceUtil.getResourceId(owner.activity.getPackageName(), "string", "dgc_string_bind_phone_success")),
				Toast.LENGTH_LONG).show();

		// If the result handler throws, the exception is logged and dismiss is skipped, so the
		// dialog stays open.
		try {
			owner.resultHandler.onHandlePluginResult(owner.result);
			if (SkynetConfig.DEBUG_VERSION) {
				Log.d(owner.tag, "关闭弹窗");
			}
			owner.dialog.dismiss();
		} catch (Exception e) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.d(owner.tag, "关闭弹窗异常" + e.toString());
			}
			e.printStackTrace();
		}

	}

	/**
	 * ServerError意味着手机绑定失败，提示信息
	 */
	@Override
	public final void onFailure(ServerError error) {
		// 运营数据上报
		DsStateAPI.onActionReportEvent(4033);

		// An err_code of -1 gets the localized failure message; any other code shows the error's
		// own text.
		if (error.err_code != -1) {
			Toast.makeText(owner.activity, error.toString(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					owner.activity,
					owner.activity.getResources().getString(
							ResourceUtil.getResourceId(owner.activity.getPackageName(), "string", "dgc_string_bind_phone_fail")),
					Toast.LENGTH_SHORT).show();
		}
		
	}

	final BindPhoneDialog owner;
}
