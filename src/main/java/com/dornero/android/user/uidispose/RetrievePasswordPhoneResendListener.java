/*
 * Resend link on the phone reset screen. It requests a new code for owner.phone, disables the
 * link, shows the countdown text, greys the label, and starts a new 60-second timer.
 */
package com.dornero.android.user.uidispose;

import android.graphics.Color;
import android.view.View;

final class RetrievePasswordPhoneResendListener implements View.OnClickListener {
	final RetrievePasswordPhoneUI owner;
	
	RetrievePasswordPhoneResendListener(final RetrievePasswordPhoneUI instance) {
		owner = instance;
	}
	
	@Override
	public final void onClick(View v) {
		owner.requestVerifyCode(owner.phone);
		owner.sendCodeLayout.setClickable(false);
		owner.timeText.setVisibility(View.VISIBLE);
		owner.sendCodeText.setTextColor(Color.parseColor("#bebebe"));
		owner.countdownTimer = owner.new CodeCountdownTimer(
				60000, 1000);
		owner.countdownTimer.start();
	}
}
