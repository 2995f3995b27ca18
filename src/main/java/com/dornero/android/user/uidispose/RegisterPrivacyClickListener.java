/*
 * Click handler that shows the shared ServiceAgreementDialog with page type 3, the value the
 * register panel binds to its privacy link.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

/**
* 跳转至隐私条例页面
*/
final class RegisterPrivacyClickListener implements View.OnClickListener {
   final RegisterPanel owner;

   RegisterPrivacyClickListener(RegisterPanel registerPanel) {
       this.owner = registerPanel;
   }

   @Override
   public final void onClick(View v) {
	   ServiceAgreementDialog.getInstance().show(this.owner.activity, this.owner.resourceManager,3);
   }

}
