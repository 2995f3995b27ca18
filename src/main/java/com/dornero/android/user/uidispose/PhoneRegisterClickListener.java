/*
 * Click handler on the register panel that opens a new PhoneRegisterPanel, passing the panel's
 * activity, resource manager, dialog and an empty string.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

/**
* 跳转至手机注册。
*/
final class PhoneRegisterClickListener implements View.OnClickListener {
   final RegisterPanel owner;

   PhoneRegisterClickListener(RegisterPanel registerPanel) {
       this.owner = registerPanel;
   }

   @Override
   public final void onClick(View arg0) {
		PhoneRegisterPanel panel_phone = new PhoneRegisterPanel();
		panel_phone.show(this.owner.activity, this.owner.resourceManager, this.owner.dialog, "");
   }

}
