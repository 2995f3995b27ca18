/*
 * Click handler that shows the shared ServiceAgreementDialog with page type 1, the value the
 * register panel binds to its user-agreement link.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

/**
* 跳转至服务条款页面
*/
final class ServiceAgreementClickListener implements View.OnClickListener {
   final RegisterPanel owner;

   ServiceAgreementClickListener(RegisterPanel registerPanel) {
       this.owner = registerPanel;
   }

   @Override
   public final void onClick(View v) {
	  	 ServiceAgreementDialog.getInstance().show(this.owner.activity, this.owner.resourceManager,1);

   }

}
