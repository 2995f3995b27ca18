/*
 * Mirrors the agreement checkbox into the panel's agreed flag. VerifyCodeClickListener checks that
 * flag before it fires the submit action, and unchecking the box sets it back to false.
 */
package com.dornero.android.user.uidispose;

import android.widget.CompoundButton;

final class AgreementCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PhoneCodeRegisterPanel outer;

  AgreementCheckListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    outer.agreed = paramBoolean;
  }
}
