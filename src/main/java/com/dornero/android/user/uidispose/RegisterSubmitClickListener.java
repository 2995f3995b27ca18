/*
 * Handles the register button: without the agreement box ticked it only shows the dgc_login_tkty
 * toast; otherwise it hides the soft keyboard and reports action 533 to the panel's login
 * listener.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dornero.android.resource.ResourceUtil;

/**
* 提交注册信息
*/
final class RegisterSubmitClickListener implements View.OnClickListener {
   final RegisterPanel owner;

   RegisterSubmitClickListener(RegisterPanel registerPanel) {
       this.owner = registerPanel;
   }

   @Override
   public final void onClick(View view) {
		if (!this.owner.agreed) {
			Toast.makeText(this.owner.activity,
					ResourceUtil.getResourceId(this.owner.activity.getPackageName(),
							"string","dgc_login_tkty"), Toast.LENGTH_SHORT).show();
		} else {
			InputMethodManager imm = (InputMethodManager) this.owner.activity.getSystemService("input_method");
            // Any exception while hiding the keyboard is swallowed, so the result is still
            // reported.
            try {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {}
			
			this.owner.loginListener.onActionResult(533);
		}
   }
}
