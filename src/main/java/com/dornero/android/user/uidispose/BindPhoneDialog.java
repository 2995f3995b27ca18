/*
 * Runs the phone-binding page that asks for a verification code and a password. show() stores the
 * caller's Activity, Dialog, phone and plugin result, registers BindPhoneCallback with
 * LoginDialogAction, inflates the layout, starts the resend countdown and attaches the click
 * listeners. The listeners read and write this object's package-private fields directly. That
 * makes time, resend, layout, timer, phone and passwordHidden state shared with
 * GetCodeClickListener, BindPhoneBackClickListener, PasswordToggleListener and BindPhoneCallback.
 * Server replies for code requests and binding requests go to result callbacks built with this
 * page.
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
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.callback.AccountCallback;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.util.DisplayHelper;

import java.util.HashMap;

/**
 * Phone binding page for entering the code and password. show() fills a Dialog supplied by the
 * caller, and the back button reuses that same Dialog for BindingPhoneDialog.
 */
public final class BindPhoneDialog {
	ResourceManager resourceManager;
	Activity activity;
	Dialog dialog;
	String phone;
	TextView time;
	TextView resend;
	LinearLayout layout;
	/**
	 * Starts true. PasswordToggleListener flips it on each tap of the eye icon and unboxes it, so
	 * it must never be set to null.
	 */
	Boolean passwordHidden;
	String tag;
	private LoginDialogAction.LoginDialogListener dialogListener;
	private AccountCallback phoneListener;
	/**
	 * Replaced with a new instance rather than reused whenever the countdown restarts: in show(),
	 * in GetCodeClickListener and in BindPhoneCallback.
	 */
	ResendTimer timer;
	PluginResultHandler resultHandler;
	PluginResult result;
	private DisplayHelper uiHelper;

	public BindPhoneDialog() {
		tag = "BindingPhone2UI";

		uiHelper = null;

		dialog = null;// 用于记录当前对象的Dialog值

		// Empty rather than null, so BindPhoneBackClickListener's startsWith checks work even before
		// show() sets the phone.
		phone = "";

		time = null;

		resend = null;

		layout = null;

		resultHandler = null;

		result = null;

		passwordHidden = Boolean.valueOf(true);

		// One callback object per page; show() hands this same instance to LoginDialogAction.
		phoneListener = new BindPhoneCallback(this);
	}

	/**
	 * Repeats show()'s layout inflation, view lookup, countdown start and listener wiring, using
	 * the fields as they stand. activity and dialog must already be set before it runs.
	 */
	private void bindViews() {

		// 设置界面的内容，并与控件进行绑定
		dialog.setContentView(ResourceUtil.getResourceId(activity.getPackageName(),
				"layout", "dgc_binding_phone_panel2"));
		time = (TextView) dialog.findViewById(ResourceUtil.getResourceId(
				activity.getPackageName(), "id", "dgc_bp2_time"));
		resend = (TextView) dialog.findViewById(ResourceUtil.getResourceId(
				activity.getPackageName(), "id", "dgc_bp2_cxhq"));
		layout = (LinearLayout) dialog.findViewById(ResourceUtil.getResourceId(
				activity.getPackageName(), "id", "dgc_bp2_layout"));

		layout.setClickable(false);// 重新获取码时禁用改按钮

		timer = new ResendTimer(60000L, 1000L);
		timer.start();// 开始计时“60秒”

		// 各控件绑定事件监听器
		layout.setOnClickListener(new GetCodeClickListener(this));
		((Button) dialog.findViewById(ResourceUtil.getResourceId(
				activity.getPackageName(), "id", "dgc_bp2_back")))
				.setOnClickListener(new BindPhoneBackClickListener(this));

		EditText editText = (EditText) dialog.findViewById(ResourceUtil.getResourceId(
				activity.getPackageName(), "id", "dgc_bindingphone2_pwd"));

		ImageView visibleImage = (ImageView) dialog.findViewById(ResourceUtil
				.getResourceId(activity.getPackageName(), "id", "dgc_bp2_so"));
		visibleImage
				.setOnClickListener(new PasswordToggleListener(this, visibleImage, editText));

		((Button) dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(),
				"id", "dgc_bp2_ok"))).setOnClickListener(new BindPhoneConfirmClickListener(this));
	}

	/**
	 * Attaches only the listeners, so layout, dialog and activity must already be bound. Running
	 * it again replaces the listeners on the same views.
	 */
	private void bindListeners() {
		// 各控件绑定事件监听器
		layout.setOnClickListener(new GetCodeClickListener(this));
		((Button) dialog.findViewById(ResourceUtil.getResourceId(
				activity.getPackageName(), "id", "dgc_bp2_back")))
				.setOnClickListener(new BindPhoneBackClickListener(this));

		EditText editText = (EditText) dialog.findViewById(ResourceUtil.getResourceId(
				activity.getPackageName(), "id", "dgc_bindingphone2_pwd"));

		ImageView visibleImage = (ImageView) dialog.findViewById(ResourceUtil
				.getResourceId(activity.getPackageName(), "id", "dgc_bp2_so"));
		visibleImage
				.setOnClickListener(new PasswordToggleListener(this, visibleImage, editText));

		((Button) dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(),
				"id", "dgc_bp2_ok"))).setOnClickListener(new BindPhoneConfirmClickListener(this));
	}

	/**
	 * Drives the resend lock. Each one-second tick keeps the get-code area unclickable and shows
	 * the seconds left. Finishing makes the area clickable again and hides the timer text.
	 */
	final class ResendTimer extends CountDownTimer {
		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(60000L, 1000L);
		}

		public final void onFinish() {
			layout.setClickable(true);

			// Cleared and hidden on finish; GetCodeClickListener makes it visible again when a new
			// countdown starts.
			time.setText("");
			time.setVisibility(View.GONE);

			// Resets the resend label colour; GetCodeClickListener sets #bebebe while a countdown
			// runs.
			resend.setTextColor(Color.parseColor("#919191"));
		}

		public final void onTick(long n) {
			layout.setClickable(false);
			// Whole seconds come from integer division. For example, n = 59400 gives "59S" and n =
			// 999 gives "0S".
			time.setText(n / 1000L + "S");
		}
	}

	/**
	 * Sends the report event first, then requests a code for the given number with type bindPhone.
	 * The response goes to GetCodeResultCallback, which is built with this page.
	 */
	public final void requestCode(String phone) {
		//存储点
		DsStateAPI.onActionReportEvent(Integer.valueOf(4034));
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("phone", phone);
		// 绑定类型：绑定手机爲bindPhone
		paramMap.put("type", "bindPhone");
		HttpRequest.request("GET", "accounts/getCode", paramMap,
				257, null, new GetCodeResultCallback(this));
	}

	/**
	 * Posts the mobile number, code and password with type mobile; BindPhoneResultCallback handles
	 * the response.
	 */
	private void submitBinding(String username, String code, String password) {
		// 拼装参数
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("mobile", username);
		paramMap.put("code", code);
		paramMap.put("password", password);
		// 绑定类型：绑定帐号爲mobile
		paramMap.put("type", "mobile");
		// 发起请求
		HttpRequest.request("POST", "accounts/accountBind", paramMap,
				4353, null, new BindPhoneResultCallback(
						this)); // "绑定结果"后回调
	}

	/**
	 * Static form of submitBinding that takes the page explicitly. It sends the same four
	 * parameters to the same endpoint with the same result callback.
	 */
	static void bindAccount(BindPhoneDialog page, String username, String code, String password) {
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("mobile", username);
		paramMap.put("code", code);
		paramMap.put("password", password);
		paramMap.put("type", "mobile");
		HttpRequest.request("POST", "accounts/accountBind", paramMap,
				4353, null, new BindPhoneResultCallback(page));
	}

	public final void show(Activity activity, ResourceManager resourceManager,
			Dialog dialog, String phone, PluginResultHandler handler,
			PluginResult result) {
		this.activity = activity;
		this.resourceManager = resourceManager;

		// Read from the LoginDialogAction singleton before any of this page's views exist; it is
		// kept only in a private field.
		this.dialogListener = LoginDialogAction.getInstance(UserPlugin.getInstance())
				.getListener();

		this.dialog = dialog;
		this.phone = phone;
		this.resultHandler = handler;
		this.result = result;

		// If registering phoneListener throws, the error is printed and show() carries on, so the
		// page still appears.
		try {
			LoginDialogAction.requireInstance().setCallback(phoneListener, this.phone);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.dialog.setContentView(ResourceUtil
				.getResourceId(this.activity.getPackageName(), "layout",
						"dgc_binding_phone_panel2"));

		this.time = (TextView) this.dialog.findViewById(ResourceUtil.getResourceId(
				this.activity.getPackageName(), "id", "dgc_bp2_time"));
		this.resend = (TextView) this.dialog.findViewById(ResourceUtil.getResourceId(
				this.activity.getPackageName(), "id", "dgc_bp2_cxhq"));
		this.layout = (LinearLayout) this.dialog.findViewById(ResourceUtil.getResourceId(
				this.activity.getPackageName(), "id", "dgc_bp2_layout"));

		// Locked before the first timer starts, so the get-code area cannot be tapped until the
		// opening 60-second countdown finishes.
		this.layout.setClickable(false);// 重新获取码时禁用改按钮

		this.timer = new ResendTimer(60 * 1000, 1000L);
		this.timer.start();// 开始计时“60秒”

		// Listeners are attached only after time, resend and layout are bound, because
		// GetCodeClickListener reads those fields from this page.
		this.layout.setOnClickListener(new GetCodeClickListener(this));
		((Button) this.dialog.findViewById(ResourceUtil.getResourceId(
				this.activity.getPackageName(), "id", "dgc_bp2_back")))
				.setOnClickListener(new BindPhoneBackClickListener(this));

		EditText editText = (EditText) this.dialog.findViewById(ResourceUtil
				.getResourceId(this.activity.getPackageName(), "id",
						"dgc_bindingphone2_pwd"));

		ImageView visibleImage = (ImageView) this.dialog.findViewById(ResourceUtil
				.getResourceId(activity.getPackageName(), "id", "dgc_bp2_so"));
		visibleImage
				.setOnClickListener(new PasswordToggleListener(this, visibleImage, editText));

		((Button) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(),
				"id", "dgc_bp2_ok"))).setOnClickListener(new BindPhoneConfirmClickListener(this));
	}
}
