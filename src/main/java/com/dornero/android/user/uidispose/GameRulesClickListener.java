/*
 * The code panel's rules link opens the shared ServiceAgreementDialog with selector 2; the terms
 * and privacy links pass 1 and 3.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

final class GameRulesClickListener
  implements View.OnClickListener
{
  final PhoneCodeRegisterPanel outer;

  GameRulesClickListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  public final void onClick(View paramView)
  {
    ServiceAgreementDialog.getInstance().show(outer.activity, outer.resourceManager, 2);
  }
}
