/*
 * Handles the reply to GashActivity's gash_authglobalpay request. A result of 0 yields a token
 * from msg.TOKEN, which is passed with the order id to SdkActivity. SdkActivity is started with
 * request code 1, so GashActivity.onActivityResult receives its outcome. Any other result, a parse
 * error or a transport failure reports an error, which also finishes the activity.
 */
package com.talvetro.gash;

import android.content.Intent;
import android.util.Log;

import com.nordaro.gpclientsdk.SdkActivity;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ResponseCallback;

import org.json.JSONObject;

final class AuthCodeListener implements ResponseCallback {

    final GashActivity activity;

    AuthCodeListener(GashActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {

    	// The loading dialog shown by GetAuthCode is dismissed first, on every path.
    	activity.loadingHelper.dismiss();
		try {
			// Any exception here, including a missing msg or TOKEN, falls to the catch below and
			// reports an error.
			JSONObject json = new JSONObject((String)object);
			int result = json.getInt("result");
			if (result == 0) {
				JSONObject msg = json.getJSONObject("msg");
				String token = msg.getString("TOKEN");
				Intent intent = new Intent(activity, SdkActivity.class);
				intent.putExtra("TOKEN", token);
				intent.putExtra("COID", (String)activity.payment.get("orderId"));
				activity.startActivityForResult(intent, 1);				
			} else {
	    		if (SkynetConfig.DEBUG_VERSION) {
	    			Log.e(activity.tag, "gash_authglobalpay接口返回数据有误");
	    		}
	    		activity.payLedouSdkError(activity.paymentCallback);
	    	}
		} catch (Exception e) {
    		if (SkynetConfig.DEBUG_VERSION) {
    			Log.e(activity.tag, "gash_authglobalpay接口返回数据有误");
    		}
    		activity.payLedouSdkError(activity.paymentCallback);
		}
    }

    @Override
    public final void onFailure(ServerError error) {
    	activity.loadingHelper.dismiss();
    	if (SkynetConfig.DEBUG_VERSION) {
    		Log.e(activity.tag, "取得AuthCode失敗\n "+"錯誤："+error.toString());
    	}
    	activity.payLedouSdkError(activity.paymentCallback);
    }
}
