/*
 * Click handler that shows the shared ServiceAgreementDialog with page type 2, the value the
 * register panel binds to its game-rules link.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

/**
* 跳转至游戏规则页面
*/
final class RegisterGameRulesClickListener implements View.OnClickListener {
   final RegisterPanel owner;

   RegisterGameRulesClickListener(RegisterPanel registerPanel) {
       this.owner = registerPanel;
   }

   @Override
   public final void onClick(View v) {
	   ServiceAgreementDialog.getInstance().show(this.owner.activity, this.owner.resourceManager,2);
   }

}
