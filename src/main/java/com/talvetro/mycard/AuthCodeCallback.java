/*
 * Handles the server reply to the request made in MyCardActivity.GetAuthCode. On result 0 it opens
 * the MyCardSDK payment screen with the returned AuthCode. Every other case, including parse
 * errors and server failures, reports an error to the stored payment callback and closes the
 * activity.
 */
package com.talvetro.mycard;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ResponseCallback;

import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;

final class AuthCodeCallback implements ResponseCallback {
    final MyCardActivity activity;

    AuthCodeCallback(MyCardActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(Object response) {
        // The loading dialog shown by GetAuthCode is dismissed first, on every path.
        activity.progressDialog.dismiss();
        try {
            // response must be a String of JSON. A ClassCastException or a missing key lands in
            // the catch below, just like a nonzero result.
            JSONObject json = new JSONObject((String) response);
            if (json.getInt("result") == 0) {
                JSONObject msg = json.getJSONObject("msg");
                String authCode = msg.getString("AuthCode");
                new MyCardSDK(activity)
                        .StartPayActivityForResult(activity.sandboxMode, authCode);//正式用false
            } else {
                if (SkynetConfig.DEBUG_VERSION)
                    Log.e(activity.tag, "authglobalpay接口返回数据有误");
                activity.payLedouSdkError(activity.paymentCallback);
            }
        } catch (Exception e) {
            if (SkynetConfig.DEBUG_VERSION)
                Log.e(activity.tag, "authglobalpay接口返回数据有误");
            activity.payLedouSdkError(activity.paymentCallback);
        }

    }

    public final void onFailure(ServerError servererror) {

        activity.progressDialog.dismiss();
        if (SkynetConfig.DEBUG_VERSION) Log.e(activity.tag, "取得AuthCode失敗\n 錯誤：" + servererror.toString());
        activity.payLedouSdkError(activity.paymentCallback);
    }
}
