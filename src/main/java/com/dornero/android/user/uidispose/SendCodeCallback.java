/*
 * Handles the server's reply to a verification-code request made from a BindingPhoneDialog, taking
 * all its context from that owner's fields. A reply whose text contains "success" opens
 * BindPhoneDialog with the owner's phone number, result handler and plugin result, and any other
 * successful reply does nothing. A failure re-enables the request button and shows a toast chosen
 * by error code and error text.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;
import android.widget.Toast;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.resource.ResourceUtil;

final class SendCodeCallback implements ResponseCallback {
final BindingPhoneDialog owner;

SendCodeCallback(final BindingPhoneDialog bindDialog) {
	this.owner = bindDialog;
}

@Override
public final void onSuccess(Object response) {
	Log.e(this.owner.logTag, "success=" + response.toString());
	if (response.toString().contains("success")) {
		Log.e(this.owner.logTag, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f");
		(new BindPhoneDialog()).show(this.owner.activity, this.owner.resourceManager, this.owner.dialog, this.owner.phoneNumber, this.owner.resultHandler, this.owner.pluginResult);
	}

}

@Override
public final void onFailure(ServerError error) {
	// Re-enabled first, so the user can request a code again whatever the error.
	this.owner.verifyButton.setClickable(true);
	String message = "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25error=" + error.toString();
	// The detailed error text is logged only in debug builds.
	if (SkynetConfig.DEBUG_VERSION) {
		Log.e(this.owner.logTag, message);
	}
	// err_code -1 gets the generic dgc_get_code_error text. Other codes show dgc_string_sjhybdqtzh
	// when the error text contains the phrase checked below, and otherwise the raw error text.
	if (error.err_code != -1) {
		if (error.toString().contains("\u624b\u673a\u53f7\u5df2\u6ce8\u518c")) {
			Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(ResourceUtil.getResourceId(this.owner.activity.getPackageName(), "string", "dgc_string_sjhybdqtzh")), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.owner.activity, error.toString(), Toast.LENGTH_SHORT).show();
		}

	} else {
		Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(ResourceUtil.getResourceId(this.owner.activity.getPackageName(), "string", "dgc_get_code_error")), Toast.LENGTH_SHORT).show();
	}

}
}
