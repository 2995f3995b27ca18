package com.dornero.android.user.uidispose;

import android.view.View;

/**
 * Replaces the shared dialog's content with RegisterPanel, using the same activity, resources and
 * dialog.
 */
final class OpenUserRegisterListener
  implements View.OnClickListener
{
  final PhoneCodeRegisterPanel outer;

  OpenUserRegisterListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  public final void onClick(View paramView)
  {
    new RegisterPanel().init(outer.activity, outer.resourceManager, outer.dialog);
  }
}
