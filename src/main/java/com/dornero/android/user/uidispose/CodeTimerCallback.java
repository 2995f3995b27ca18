/*
 * PhoneCodeRegisterPanel registers this callback with LoginDialogAction. On success it starts a
 * fresh 60-second countdown; on failure it does nothing.
 */
package com.dornero.android.user.uidispose;

import com.dornero.android.user.callback.AccountCallback;

final class CodeTimerCallback
  implements AccountCallback
{
  final PhoneCodeRegisterPanel outer;

  CodeTimerCallback(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  @Override
  public final void onSuccess()
  {
      // The new timer is stored in the panel's timer field, so the panel always refers to the
      // latest countdown.
      outer.timer = outer.new CodeCountDownTimer(60000L, 1000L);
      outer.timer.start();
  }

  @Override
  public final void onFailure()
  {
  }
}
