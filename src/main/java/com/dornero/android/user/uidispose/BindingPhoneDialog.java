/*
 * Builds and runs the phone binding panel inside a Dialog supplied by the caller. init stores the
 * activity, dialog, phone number and result handler, then setupPanel inflates the layout, prefills
 * the phone field, fills the region spinner and wires the back key, back button and verify button
 * to listener classes that read this object's package-private fields. requestVerifyCode sends the
 * code request and hands the answer to SendCodeCallback, while the region listener writes areaCode
 * into the shared state.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResourceManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BindingPhoneDialog {

	// 所选地区的电话区号（臺灣、香港、澳門）
	String					areaCode;

	/**
	 * Set in setupPanel; requestVerifyCode makes it unclickable when a code request starts.
	 */
	Button					verifyButton;

	Activity				activity;

	ResourceManager			resourceManager;

	private DisplayHelper	displayHelper	= null;

	Dialog					dialog	= null;

	String					phoneNumber	= "";

	EditText				phoneInput	= null;

	String					logTag		= "BindingPhoneUI";

	/**
	 * Handler and result kept from init for listeners to use after the panel is shown.
	 */
	PluginResultHandler		resultHandler	= null;

	PluginResult			pluginResult	= null;

	private LoginDialogAction.LoginDialogListener	dialogListener;

	private Spinner				countrySpinner;

	/**
	 * The order here defines the spinner positions, which CountryCodeSelectListener maps back to
	 * area codes by name.
	 */
	List<String>				countryNames;

	private ArrayAdapter<String>	countryAdapter;

	/**
	 * Must run before any other method, because setupPanel and requestVerifyCode depend on the
	 * dialog, activity and verify button it sets.
	 */
	public final void init(
			Activity activity,
			ResourceManager resourceManager,
			Dialog dialog,
			String phoneNumber,
			PluginResultHandler resultHandler,
			PluginResult result) {
		this.activity = activity;
		this.resourceManager = resourceManager;
		// Looked up from the plugin singleton rather than passed in by the caller.
		this.dialogListener = LoginDialogAction.getInstance(UserPlugin.getInstance()).getListener();
		this.dialog = dialog;
		this.phoneNumber = phoneNumber;
		this.resultHandler = resultHandler;
		this.pluginResult = result;

		setupPanel();
	}

	private void setupPanel() {


		// The layout has to be set first, since every findViewById below searches this content
		// view.
		this.dialog.setContentView(ResourceUtil.getResourceId(activity.getPackageName(), "layout", "dgc_binding_phone_panel"));

		phoneInput = (EditText) this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id", "dgc_phone_register_phoneNubber"));
		phoneInput.setText(phoneNumber);
		countrySpinner = (Spinner) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id",
				"dgc_binding_phone_spinner"));
		countryNames = new ArrayList<String>();
		countryNames.add("臺灣");
		countryNames.add("香港");
		countryNames.add("澳門");
		// The closed spinner uses the platform's simple item layout, while the drop-down uses the
		// package's own item layout.
		countryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, countryNames);
		countryAdapter.setDropDownViewResource(ResourceUtil.getResourceId(this.activity.getPackageName(), "layout",
				"dgc_phone_register_item"));
		countrySpinner.setAdapter(countryAdapter);
		countrySpinner.setOnItemSelectedListener(new CountryCodeSelectListener(this));

		// The back key is consumed by BindingPhoneBackKeyListener, so it does not close the dialog.
		this.dialog.setOnKeyListener(new BindingPhoneBackKeyListener(this));

		((Button) this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id", "dgc_bp_backbut")))
				.setOnClickListener(new BindingPhoneBackClickListener(this));


		verifyButton = ((Button) this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id", "dgc_bp_yz")));
		verifyButton.setOnClickListener(new BindingPhoneVerifyClickListener(this));
	}

	/**
	 * Repeats setupPanel's spinner and button wiring without setting the content view or phone
	 * field, so it expects the layout to be in the dialog already.
	 */
	private void setupControls() {
		
		countrySpinner = (Spinner) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id",
				"dgc_binding_phone_spinner"));
		countryNames = new ArrayList<String>();
		countryNames.add("臺灣");
		countryNames.add("香港");
		countryNames.add("澳門");
		countryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, countryNames);
		countryAdapter.setDropDownViewResource(ResourceUtil.getResourceId(this.activity.getPackageName(), "layout",
				"dgc_phone_register_item"));
		countrySpinner.setAdapter(countryAdapter);
		countrySpinner.setOnItemSelectedListener(new CountryCodeSelectListener(this));

		this.dialog.setOnKeyListener(new BindingPhoneBackKeyListener(this));

		((Button) this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id", "dgc_bp_backbut")))
				.setOnClickListener(new BindingPhoneBackClickListener(this));


		verifyButton = ((Button) this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id", "dgc_bp_yz")));
		verifyButton.setOnClickListener(new BindingPhoneVerifyClickListener(this));
	}

	/**
	 * 请求一个新的验证码
	 * 
	 * @param phone
	 */
	public final void requestVerifyCode(String phone) {
		
		// Blocked before the request so repeated taps cannot send a second code request.
		verifyButton.setClickable(false);
		if (SkynetConfig.DEBUG_VERSION) {
			Log.d(logTag, "请求获取验证码");
		}
		DsStateAPI.onActionReportEvent(4031);

		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "bindPhone");
		// Sends phone and type as GET parameters; the server's reply is handled by
		// SendCodeCallback, not by this class.
		HttpRequest.request("GET", "accounts/getCode", params, (0x01 | 0x100), null, new SendCodeCallback(this));

	}

}
