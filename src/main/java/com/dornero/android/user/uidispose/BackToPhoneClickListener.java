/*
 * Goes back from the code-entry panel to the phone-number panel in the same dialog, with the
 * number field refilled.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class BackToPhoneClickListener
  implements View.OnClickListener
{
  final PhoneCodeRegisterPanel outer;

  BackToPhoneClickListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  public final void onClick(View paramView)
  {
    // Strips the leading "852" or "853" that SendCodeClickListener added from the region choice,
    // so "85212345678" reopens as "12345678".
    if ((outer.phoneNumber.startsWith("852")) || (outer.phoneNumber.startsWith("853")))
      outer.phoneNumber = outer.phoneNumber.substring(3, outer.phoneNumber.length());
    new PhoneRegisterPanel().show(outer.activity, outer.resourceManager, outer.dialog, outer.phoneNumber);
  }
}
