/*
 * Result callback for the send-code request. Success moves the shared dialog on to
 * PhoneCodeRegisterPanel with the prefixed number; failure re-enables the send button that
 * SendCodeClickListener disabled.
 */
package com.dornero.android.user.uidispose;

import com.dornero.android.user.callback.AccountCallback;

final class PhoneRegisterCallback
  implements AccountCallback
{
  final PhoneRegisterPanel outer;

  PhoneRegisterCallback(PhoneRegisterPanel paramPhoneRegisterPanel)
  {
    outer = paramPhoneRegisterPanel;
  }

  @Override
  public final void onSuccess()
  {
    new PhoneCodeRegisterPanel().show(outer.activity, outer.resourceManager, outer.dialog, outer.phoneNumber);
  }

  @Override
  public final void onFailure()
  {
    outer.sendCodeButton.setClickable(true);
  }
}
