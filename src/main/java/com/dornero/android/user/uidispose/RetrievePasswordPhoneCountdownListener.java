/*
 * Account callback that, on success, starts a fresh 60-second code countdown on the owner and
 * replaces its countdownTimer reference. Failure does nothing.
 */
package com.dornero.android.user.uidispose;

import com.dornero.android.user.callback.AccountCallback;

final class RetrievePasswordPhoneCountdownListener implements
			AccountCallback {
	final RetrievePasswordPhoneUI owner;
	RetrievePasswordPhoneCountdownListener(final RetrievePasswordPhoneUI instance) {
		owner = instance;
	}
	
	@Override
	public final void onSuccess() {
		owner.countdownTimer = owner.new CodeCountdownTimer(60000,
				1000);
		owner.countdownTimer.start();
	}

	@Override
	public final void onFailure() {

	}
}
