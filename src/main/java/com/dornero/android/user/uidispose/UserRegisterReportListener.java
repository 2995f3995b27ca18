/*
 * Reports a user-register click, then switches the shared dialog to RegisterPanel.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

import com.dsstate.track.DsStateAPI;
import com.dornero.android.user.bean.ActionCode;

final class UserRegisterReportListener
  implements View.OnClickListener
{
  final PhoneRegisterPanel outer;

  UserRegisterReportListener(PhoneRegisterPanel paramPhoneRegisterPanel)
  {
    outer = paramPhoneRegisterPanel;
  }

  public final void onClick(View view)
  {
    // The event is reported before the panel is swapped.
    DsStateAPI.onActionReportEvent(Integer.valueOf(ActionCode.USER_REGISTER_CLICK));
    new RegisterPanel().init(outer.activity, outer.resourceManager, outer.dialog);
  }
}
