/*
 * Requests a new code for the page's phone. It then locks the get-code area, shows the timer text
 * and starts a fresh 60-second countdown whose finish unlocks the area.
 */
package com.dornero.android.user.uidispose;

import android.graphics.Color;
import android.view.View;

final class GetCodeClickListener implements View.OnClickListener {

	final BindPhoneDialog page;

	GetCodeClickListener(BindPhoneDialog page2) {
		page = page2;
	}

	@Override
	public final void onClick(View v) {
		page.requestCode(page.phone);

		page.layout.setClickable(false);// 重新获取码时禁用改按钮
		page.time.setVisibility(View.VISIBLE);

		page.resend.setTextColor(Color.parseColor("#bebebe"));

		page.timer = page.new ResendTimer(60 * 1000L, 1000L);
		page.timer.start();
	}

}
