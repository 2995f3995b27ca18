/*
 * Builds the phone-number step of password recovery inside a dialog it is given: show loads the
 * layout, fills the country spinner and wires the listeners of this package. Those listeners read
 * and write this object's package-private fields. CountrySelectListener sets areaCode,
 * VerifyClickListener builds username from areaCode and the input and then calls sendVerifyCode,
 * and GetCodeCallback either re-enables verifyButton on failure or opens RetrievePasswordPhoneUI
 * on success. show must run before any listener fires, since every listener dereferences fields
 * that show sets.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RetrievePasswordPhoneNumberUI {
	ResourceManager resourceManager;
	private DisplayHelper displayHelper = null;
	private LoginDialogAction.LoginDialogListener dialogListener;
	Activity activity;
	Dialog dialog = null;
	/**
	 * Starts as the number passed to show and is replaced with prefix plus typed digits on each
	 * verify tap; GetCodeCallback passes it on to the next screen.
	 */
	String username = "";
	EditText phoneInput = null;
	
	/**
	 * Order matters: CountrySelectListener looks names up by spinner position and compares them
	 * with these exact strings.
	 */
	List<String> countryNames;
	Button verifyButton;
	private Spinner countrySpinner;
	private ArrayAdapter<String> countryAdapter;
	/**
	 * Dialing prefix for the selected country, empty for the first entry; only
	 * CountrySelectListener sets it.
	 */
	String areaCode;

	/**
	 * Replaces the content of the passed dialog rather than creating a new one, so the back
	 * actions can rebuild LoginPanel in that same dialog.
	 */
	public final void show(Activity activity, ResourceManager resourceManager,
			Dialog dialog, String phoneNumber) {
		this.activity = activity;
		this.resourceManager = resourceManager;
		this.dialogListener = LoginDialogAction.getInstance(
				UserPlugin.getInstance()).getListener();
		this.dialog = dialog;
		this.username = phoneNumber;
		dialog.setContentView(ResourceUtil.getResId(activity.getPackageName(), "layout", "dgc_retrieve_password_phone_panel"));
		// 要找回密码的手机号
		phoneInput = ((EditText) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retrieve_phoneedit")));
		// 初始化Spinner
		countrySpinner = (Spinner) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retrieve_password_spinner"));
		countryNames = new ArrayList<String>();
		countryNames.add("台灣");
		countryNames.add("香港");
		countryNames.add("澳門");
		// The closed spinner uses the platform's simple item layout, while the drop-down list uses
		// a layout from the app's resources.
		countryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, countryNames);
		countryAdapter.setDropDownViewResource(ResourceUtil.getResId(activity.getPackageName(), "layout", "dgc_phone_register_item"));
		countrySpinner.setAdapter(countryAdapter);
		countrySpinner.setOnItemSelectedListener(new CountrySelectListener(this));

		// 返回事件
		dialog.setOnKeyListener(new RetrievePasswordPhoneNumberKeyListener(this));

		((Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retpwd_back_but"))).setOnClickListener(new RetrievePasswordPhoneNumberBackListener(this));
		// 获取验证码按钮
		verifyButton = (Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retrieve_yzbut"));
		// VerifyClickListener checks the number with PhoneValidator before it calls
		// sendVerifyCode.
		verifyButton.setOnClickListener(new VerifyClickListener(this));
		// 其他方式
		((Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retrieve_other"))).setOnClickListener(new OtherWayClickListener(this));
	}

	/**
	 * Repeats show's spinner and listener wiring on the dialog and activity already stored,
	 * without setting the content view or looking up phoneInput, so show must have run first.
	 */
	private void bindViews() {
		// 初始化Spinner
		countrySpinner = (Spinner) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retrieve_password_spinner"));
		countryNames = new ArrayList<String>();
		countryNames.add("台灣");
		countryNames.add("香港");
		countryNames.add("澳門");
		countryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, countryNames);
		countryAdapter.setDropDownViewResource(ResourceUtil.getResId(activity.getPackageName(), "layout", "dgc_phone_register_item"));
		countrySpinner.setAdapter(countryAdapter);
		countrySpinner.setOnItemSelectedListener(new CountrySelectListener(this));

		// 返回事件
		dialog.setOnKeyListener(new RetrievePasswordPhoneNumberKeyListener(this));

		((Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retpwd_back_but"))).setOnClickListener(new RetrievePasswordPhoneNumberBackListener(this));
		// 获取验证码按钮
		verifyButton = (Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retrieve_yzbut"));
		verifyButton.setOnClickListener(new VerifyClickListener(this));
		// 其他方式
		((Button) dialog.findViewById(ResourceUtil.getResId(activity.getPackageName(), "id", "dgc_retrieve_other"))).setOnClickListener(new OtherWayClickListener(this));
	}

	/**
	 * Disables the verify button before the request so repeated taps cannot send more requests
	 * while one is pending; only GetCodeCallback's failure path turns it back on.
	 */
	void sendVerifyCode(String phone) {
		verifyButton.setClickable(false);
		DsStateAPI.onActionReportEvent(1054);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "getPassword");
		// A GET to accounts/getCode carrying phone and type=getPassword; the reply goes to
		// GetCodeCallback, which reads this object's fields.
		HttpRequest.request("GET", "accounts/getCode", params, 256, null, new GetCodeCallback(this));
	}

}
