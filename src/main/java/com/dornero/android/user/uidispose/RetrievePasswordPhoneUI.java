/*
 * Runs the phone-based password reset screen inside an existing dialog. initView stores the
 * activity, resource manager, dialog and phone number, then loads the layout. It starts a
 * 60-second countdown that keeps the resend link disabled, and attaches back, resend,
 * password-visibility and submit listeners. Those listener classes read and write this object's
 * package fields, so initView must run before any click. Submitting POSTs the number, code and new
 * password to accounts/getPassword, and resending issues a GET to accounts/getCode.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.callback.AccountCallback;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

import java.util.HashMap;

public final class RetrievePasswordPhoneUI {
	Activity activity;

	ResourceManager resourceManager;

	private DisplayHelper displayHelper = null;

	private LoginDialogAction.LoginDialogListener dialogListener;

	Dialog dialog = null;

	/**
	 * The number sent with both the reset and the code requests; it stays empty until initView
	 * sets it.
	 */
	String phone = "";
	/**
	 * Replaced by each resend click and by each countdown success; the timer's callbacks write to
	 * the three view fields below.
	 */
	CodeCountdownTimer countdownTimer;
	TextView timeText = null;
	TextView sendCodeText = null;
	LinearLayout sendCodeLayout = null;
	/**
	 * Boxed flag read and flipped by PasswordVisibilityToggleListener. Starting at true means the
	 * first toggle click shows the password as text.
	 */
	Boolean passwordHidden = true;

	public final void initView(final Activity activity,
			final ResourceManager resourceManager, Dialog dialog, String phone) {
		this.activity = activity;
		this.resourceManager = resourceManager;
		this.dialogListener = LoginDialogAction.getInstance(
				UserPlugin.getInstance()).getListener();
		this.dialog = dialog;
		this.phone = phone;
		// The layout must be set before the findViewById calls below, or they search the old
		// content.
		dialog.setContentView(ResourceUtil.getIdentifier(activity.getPackageName(),
				"layout", "dgc_retrieve_password_phone2_panel"));

		timeText = (TextView) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_time"));

		sendCodeText = (TextView) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_rxhq"));

		sendCodeLayout = (LinearLayout) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_cfcode"));
		// Resend stays unclickable until the timer finishes, and the countdown begins as soon as
		// the screen opens.
		sendCodeLayout.setClickable(false);
		countdownTimer = new CodeCountdownTimer(60000, 1000);
		countdownTimer.start();

		// backListener
		Button back = (Button) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_backbut"));
		back.setOnClickListener(new RetrievePasswordPhoneBackListener(this));

		// resendListener
		sendCodeLayout.setOnClickListener(new RetrievePasswordPhoneResendListener(this));

		// 显示密码
		final EditText pwd = (EditText) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_pwdedit"));

		final ImageView pwdvisible = (ImageView) dialog
				.findViewById(ResourceUtil.getIdentifier(activity.getPackageName(), "id",
						"dgc_rpp2p_so"));
		// Hands over this field and icon so the toggle acts on these exact views; the toggle also
		// reads this object's activity and flag.
		pwdvisible.setOnClickListener(new PasswordVisibilityToggleListener(
				this, pwdvisible, pwd));

		// 确认
		Button ok = (Button) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_ok"));
		ok.setOnClickListener(new RetrievePasswordPhoneSubmitListener(this));
	}

	/**
	 * Repeats initView's layout, lookups, timer and listeners without setting activity, dialog or
	 * phone, so those must already be set.
	 */
	private void initViews() {

		dialog.setContentView(ResourceUtil.getIdentifier(activity.getPackageName(),
				"layout", "dgc_retrieve_password_phone2_panel"));

		timeText = (TextView) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_time"));

		sendCodeText = (TextView) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_rxhq"));

		sendCodeLayout = (LinearLayout) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_cfcode"));
		sendCodeLayout.setClickable(false);
		countdownTimer = new CodeCountdownTimer(60000, 1000);
		countdownTimer.start();

		// backListener
		Button back = (Button) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_backbut"));
		back.setOnClickListener(new RetrievePasswordPhoneBackListener(this));

		// resendListener
		sendCodeLayout.setOnClickListener(new RetrievePasswordPhoneResendListener(this));

		// 显示密码
		final EditText pwd = (EditText) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_pwdedit"));

		final ImageView pwdvisible = (ImageView) dialog
				.findViewById(ResourceUtil.getIdentifier(activity.getPackageName(), "id",
						"dgc_rpp2p_so"));
		pwdvisible.setOnClickListener(new PasswordVisibilityToggleListener(
				this, pwdvisible, pwd));

		// 确认
		Button ok = (Button) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_ok"));
		ok.setOnClickListener(new RetrievePasswordPhoneSubmitListener(this));

	}

	/**
	 * Attaches the four listeners only. sendCodeLayout must already be looked up, because its
	 * listener is set without a fresh lookup.
	 */
	private void bindListeners() {

		// backListener
		Button back = (Button) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_backbut"));
		back.setOnClickListener(new RetrievePasswordPhoneBackListener(this));

		// resendListener
		sendCodeLayout.setOnClickListener(new RetrievePasswordPhoneResendListener(this));

		// 显示密码
		final EditText pwd = (EditText) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_pwdedit"));

		final ImageView pwdvisible = (ImageView) dialog
				.findViewById(ResourceUtil.getIdentifier(activity.getPackageName(), "id",
						"dgc_rpp2p_so"));
		pwdvisible.setOnClickListener(new PasswordVisibilityToggleListener(
				this, pwdvisible, pwd));

		// 确认
		Button ok = (Button) dialog.findViewById(ResourceUtil.getIdentifier(
				activity.getPackageName(), "id", "dgc_rpp2p_ok"));
		ok.setOnClickListener(new RetrievePasswordPhoneSubmitListener(this));
	}

	/**
	 * Sends the stored phone with the user's code and new password as a POST to
	 * accounts/getPassword. The reply goes to ModifyPasswordCallback, which also receives the
	 * password.
	 */
	void submitPasswordReset(String code,
			String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", this.phone);
		params.put("code", code);
		params.put("password", password);
		params.put("type", "mobile");
		HttpRequest.request(
				"POST",
				"accounts/getPassword",
				params,
				4352,
				null,
				new ModifyPasswordCallback(this,
						password));
	}

	/**
	 * Asks the server to send a fresh code to the given number; RetrievePasswordPhoneResendCallback receives the
	 * reply.
	 */
	void requestVerifyCode(String phoneNumber) {
		// Reports event 1054 before the request goes out.
		DsStateAPI
				.onActionReportEvent(Integer.valueOf(1054));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phoneNumber);
		params.put("type", "getPassword");

		// Sends the number with a fixed "getPassword" type. Disabling the resend link is left to
		// the caller.
		HttpRequest.request(
				"GET",
				"accounts/getCode",
				params,
				256,
				null,
				new RetrievePasswordPhoneResendCallback(this));
	}

	/**
	 * Inner timer tied to this instance's views. Each tick, about once a second, writes the whole
	 * seconds left and keeps resend disabled. onFinish clears and hides the label, restores the
	 * #919191 color and makes resend clickable again.
	 */
	final class CodeCountdownTimer extends CountDownTimer {
		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			// Both constructor arguments are ignored, so every instance runs for 60 seconds with
			// 1-second ticks; to change the timing, change this call.
			super(60000, 1000);
		}

		@Override
		public final void onFinish() {
			sendCodeLayout.setClickable(true);
			timeText.setText("");
			timeText.setVisibility(View.GONE);
			sendCodeText.setTextColor(Color.parseColor("#919191"));
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			sendCodeLayout.setClickable(false);
			// Integer division drops the fraction, so 59999 ms shows "59S" and 1500 ms shows "1S".
			timeText.setText(millisUntilFinished / 1000 + "S");
		}
	}

	/**
	 * Restarts the countdown on success. It is built when the object is created, before initView
	 * sets the views its timer writes to.
	 */
	private AccountCallback countdownListener = new RetrievePasswordPhoneCountdownListener(
			this);
}
