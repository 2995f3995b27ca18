/*
 * The code panel's terms link opens the shared ServiceAgreementDialog with selector 1.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class ServiceTermsClickListener
  implements View.OnClickListener
{
  final PhoneCodeRegisterPanel outer;

  ServiceTermsClickListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  public final void onClick(View paramView)
  {
    ServiceAgreementDialog.getInstance().show(outer.activity, outer.resourceManager, 1);
  }
}
