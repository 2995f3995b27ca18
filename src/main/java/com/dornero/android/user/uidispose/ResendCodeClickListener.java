/*
 * Asks for the code again from the code-entry panel.
 */
package com.dornero.android.user.uidispose;

import android.graphics.Color;
import android.view.View;

final class ResendCodeClickListener
  implements View.OnClickListener
{
  final PhoneCodeRegisterPanel outer;

  ResendCodeClickListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  public final void onClick(View paramView)
  {
    // Fires action 8, then locks resend and shows the timer text with the label turned #bebebe
    // until a countdown finishes.
    outer.service.onActionResult(8);
    outer.resendLayout.setClickable(false); 
    outer.timerText.setVisibility(View.VISIBLE);
    outer.sendCodeText.setTextColor(Color.parseColor("#bebebe"));
  }
}
