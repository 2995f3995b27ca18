/*
 * Sends a click on the phone panel's back button to showLoginPanel, which puts the login panel
 * into the shared dialog.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final PhoneRegisterPanel outer;

  BackClickListener(PhoneRegisterPanel paramPhoneRegisterPanel)
  {
    outer = paramPhoneRegisterPanel;
  }

  public final void onClick(View paramView)
  {
    outer.showLoginPanel();
  }
}
