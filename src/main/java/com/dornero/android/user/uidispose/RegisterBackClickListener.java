package com.dornero.android.user.uidispose;

import android.view.View;

/**
* 返回登录界面
*/
final class RegisterBackClickListener implements View.OnClickListener {
   final RegisterPanel owner;

   RegisterBackClickListener(RegisterPanel registerPanel) {
       this.owner = registerPanel;
   }

   @Override
   public final void onClick(View arg0) {
       // Each click creates a new LoginPanel and hands it the same dialog, activity and resources.
       LoginPanel login = new LoginPanel();
		login.init(this.owner.activity, this.owner.resourceManager, this.owner.dialog);
   }

}
