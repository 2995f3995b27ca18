/*
 * The code panel's privacy link opens the shared ServiceAgreementDialog with selector 3.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class PrivacyClickListener
  implements View.OnClickListener
{
  final PhoneCodeRegisterPanel outer;

  PrivacyClickListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  public final void onClick(View paramView)
  {
    ServiceAgreementDialog.getInstance().show(outer.activity, outer.resourceManager, 3);
  }
}
