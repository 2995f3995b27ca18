/*
 * Handles the bind button tap: hides the soft keyboard, reads the trimmed verification code and
 * password from the dialog's fields, rejects an empty code or a password outside 6 to 12
 * characters with a toast, and otherwise passes the owner's phone, code and password to
 * BindPhoneDialog.bindAccount.
 */
package com.dornero.android.user.uidispose;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dornero.android.resource.ResourceUtil;

/**
 * 点击绑定按钮，校验验证码和密码后提交绑定
 */

final class BindPhoneConfirmClickListener implements View.OnClickListener {

	BindPhoneConfirmClickListener(BindPhoneDialog bindPhoneDialog) {
		owner = bindPhoneDialog;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager inputmanger = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // A failure to hide the keyboard is ignored, so it never blocks the input checks below.
	    try {
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			
		}
		String code = ((EditText) (owner.dialog.findViewById(ResourceUtil.getResourceId(owner.activity.getPackageName(), "id", "dgc_bindingphone2_code"))))
		.getText().toString().trim();
		String pwd = ((EditText) (owner.dialog.findViewById(ResourceUtil.getResourceId(owner.activity.getPackageName(), "id", "dgc_bindingphone2_pwd"))))
		.getText().toString().trim();
		if(code == null || code.length()==0){
			Toast.makeText(owner.activity, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Length is counted after trimming, so " abc12 " becomes 5 characters and is rejected.
		if(pwd == null || pwd.length()<6 || pwd.length()>12){
			Toast.makeText(owner.activity, "请输入6~12位密码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		BindPhoneDialog.bindAccount(owner, owner.phone, code, pwd);
	}

	final BindPhoneDialog owner;
}
