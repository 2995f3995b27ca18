/*
 * Shows the final step of password recovery in a dialog it creates itself, with an account name
 * and a token from the caller. The dialog's listeners share this object's fields.
 * NewPasswordSubmitClickListener reads passwordInput and calls updatePassword,
 * PasswordVisibilityToggle flips passwordHidden, and UpdatePasswordCallback uses activity, dialog,
 * accountName and tag once the server replies. The back key and the back button both just dismiss
 * the dialog.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

import java.util.HashMap;

public final class SetNewPasswordUI {
	private ResourceManager resourceManager;
	private LoginDialogAction.LoginDialogListener dialogListener;
	private DisplayHelper displayHelper = null;
	Activity activity;
	Dialog dialog = null;
	EditText passwordInput = null;
	/**
	 * True while the field masks its text; PasswordVisibilityToggle reads it and flips it on each
	 * eye-icon tap.
	 */
	Boolean passwordHidden = true;
	/** 账号 **/
	String accountName;

	/**
	 * Set only by show and sent with every request from updatePassword.
	 */
	private String token;
	private String sessionKey;
	private String pendingValue;

	/**
	 * Used as the log tag by UpdatePasswordCallback.
	 */
	String tag = getClass().getSimpleName();

	public final void show(Activity activity, ResourceManager resourceManager,
			String userName, String token) {
		this.activity = activity;
		this.resourceManager = resourceManager;
		this.dialogListener = LoginDialogAction.getInstance(
				UserPlugin.getInstance()).getListener();
		this.accountName = userName;
		this.token = token;

		// A new dialog in the app's style, unlike the phone-number and trial-play screens, which
		// fill a dialog they are given.
		dialog = new Dialog(activity, ResourceUtil.getResId(activity.getPackageName(),
				"style", "DGC_Dialog"));
		// Touches outside do not close it; the back key, the back button and a successful update
		// each dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(ResourceUtil.getResId(activity.getPackageName(),
				"layout", "dgc_retrieve_password_set_newpwd"));

		passwordInput = ((EditText) dialog.findViewById(ResourceUtil.getResId(
				activity.getPackageName(), "id", "dgc_sn_newpwd")));
		// 返回键监听
		dialog.setOnKeyListener(new DialogBackKeyListener(this));
		// 返回按钮监听器
		((Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(),
				"id", "dgc_sn_back")))
				.setOnClickListener(new DismissClickListener(this));
		// 确认按钮监听器
		((Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(),
				"id", "dgc_sn_qd")))
				.setOnClickListener(new NewPasswordSubmitClickListener(this));
		// 是否显示密码
		ImageView view = (ImageView) dialog.findViewById(ResourceUtil.getResId(
				activity.getPackageName(), "id", "dgc_sn_so"));
		view.setOnClickListener(new PasswordVisibilityToggle(this, view));
		// 显示Dialog
		try {
			// Showing is guarded, so a failure here is printed instead of thrown to the caller of
			// show.
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewires the same listeners as show on the existing dialog, without reloading the layout or
	 * looking up passwordInput.
	 */
	private void bindViews() {
		// 返回键监听
		dialog.setOnKeyListener(new DialogBackKeyListener(this));
		// 返回按钮监听器
		((Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(),
				"id", "dgc_sn_back")))
				.setOnClickListener(new DismissClickListener(this));
		// 确认按钮监听器
		((Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(),
				"id", "dgc_sn_qd")))
				.setOnClickListener(new NewPasswordSubmitClickListener(this));
		// 是否显示密码
		ImageView view = (ImageView) dialog.findViewById(ResourceUtil.getResId(
				activity.getPackageName(), "id", "dgc_sn_so"));
		view.setOnClickListener(new PasswordVisibilityToggle(this, view));
	}

	/**
	 * Posts token, account name, the new password and type=mb to accounts/updatePassword; the same
	 * password goes into UpdatePasswordCallback so it can be saved once the server confirms.
	 */
	public final void updatePassword(final String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("name", accountName);
		params.put("password", password);
		params.put("type", "mb");
		HttpRequest.request("POST", "accounts/updatePassword", params,
				4352, null,
				new UpdatePasswordCallback(this, password));
	}
}
