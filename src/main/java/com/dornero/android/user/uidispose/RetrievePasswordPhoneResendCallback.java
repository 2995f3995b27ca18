package com.dornero.android.user.uidispose;

import android.view.View;
import android.widget.Toast;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

/**
 * Callback for a request started from RetrievePasswordPhoneUI; a successful reply changes nothing
 * on screen.
 */
final class RetrievePasswordPhoneResendCallback implements ResponseCallback {
	final RetrievePasswordPhoneUI parent;

	RetrievePasswordPhoneResendCallback(RetrievePasswordPhoneUI ui) {
		parent = ui;
	}

	@Override
	public final void onSuccess(Object result) {
		if (result.toString().contains("success")) {
		}

	}

	@Override
	public final void onFailure(ServerError err) {

		// A code of -1 shows no toast, but the send-code area below is still re-enabled.
		if (err.err_code != -1) {
			Toast.makeText(parent.activity, err.err_detail, Toast.LENGTH_SHORT)
					.show();
		}

		// 打开发送短信按钮; the countdown started by the resend click is stopped, or its next tick
		// would lock the button again.
		parent.countdownTimer.cancel();
		parent.sendCodeLayout.setClickable(true);
		// The time text is cleared and hidden on every failure so the user can send again.
		parent.timeText.setText("");
		parent.timeText.setVisibility(View.GONE);
	}

}
