/*
 * Handles the reply to looking up an account's protection settings and picks the next step. The
 * reply is stored as owner.protectInfo. If neither a mobile nor a question is bound, it reports
 * event 1051 and toasts. If a question is bound, it reports 1053 and POSTs the user's question,
 * answer and account name to accounts/security_question, with SecurityAnswerCallback handling the
 * reply. If only a mobile is bound, it reports 1052 and toasts. Failures are logged in debug
 * builds and toasted.
 */
package com.dornero.android.user.uidispose;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.resource.ResourceUtil;

import java.util.HashMap;

final class SecurityQuestionCallback implements ResponseCallback {

    final RetrievePasswordOtherUI owner;

	final String accountName;
	final String question;
	final String answer;
	SecurityQuestionCallback(final RetrievePasswordOtherUI instance,
	final String accountName, final String question, final String answer) {
		owner = instance;

		this.accountName = accountName;
		this.question = question;
		this.answer = answer;
	}

	// 根据用户名SecurityQuestions请求安全问题成功
	@Override
	public final void onSuccess(Object paramObject) {
		final String message = "判断有无绑定密保请求成功";
		if (SkynetConfig.DEBUG_VERSION) {
			if (message != null) {
				Log.d(owner.tag, message.toString());
			}
		}
		// The cast assumes the reply was parsed as ProtectInfo; any other type throws
		// ClassCastException here.
		owner.protectInfo = (RetrievePasswordOtherUI.ProtectInfo) paramObject;

		if ((TextUtils.isEmpty(owner.protectInfo.mobile))
				&& (TextUtils
						.isEmpty(owner.protectInfo.security_question))) {
			// 您尚未绑定密保或手机
			DsStateAPI
					.onActionReportEvent(Integer.valueOf(1051));
			Toast.makeText(
					owner.activity,
					ResourceUtil.getIdentifier(owner.activity.getPackageName(),
							"string", "dgc_string_wbdmb"), Toast.LENGTH_LONG)
					.show();
		} else if (!TextUtils
				.isEmpty(owner.protectInfo.security_question)) {
			// 绑定密保
			DsStateAPI
					.onActionReportEvent(Integer.valueOf(1053));

			// The question sent is the one the user picked from the dropdown, not
			// protectInfo.security_question.
			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("step", "4");
			params.put("security_question", question);
			params.put("security_answer", answer);
			params.put("name", accountName);
			
			params.put("type", "mb");

			HttpRequest.request(
					"POST",
					"accounts/security_question",
					params,
					4352,
					null,
					new SecurityAnswerCallback(owner, accountName));
		} else if (!TextUtils
				.isEmpty(owner.protectInfo.mobile)) {
			// 绑定手机
			DsStateAPI
					.onActionReportEvent(Integer.valueOf(1052));
			Toast.makeText(
					owner.activity,
					ResourceUtil.getIdentifier(owner.activity.getPackageName(),
							"string", "dgc_string_rgsj"), Toast.LENGTH_LONG)
					.show();
		}
		
	}

	// SecurityQuestions请求安全问题失败
	@Override
	public final void onFailure(final ServerError paramServerError) {
		String message = paramServerError.toString();
		if (SkynetConfig.DEBUG_VERSION) {
			if (message != null) {
				Log.d(owner.tag, message.toString());

			}
		}
		// Shows the ServerError's toString rather than its err_detail, which differs from
		// SecurityAnswerCallback.
		Toast.makeText(owner.activity,
				paramServerError.toString(), Toast.LENGTH_SHORT).show();
	}
}
