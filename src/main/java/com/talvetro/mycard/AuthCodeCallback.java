package com.talvetro.mycard;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ResponseCallback;

import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;

final class AuthCodeCallback implements ResponseCallback {
    final MyCardActivity activity;

    AuthCodeCallback(MyCardActivity mycardactivity) {
        activity = mycardactivity;
    }

    public final void onSuccess(Object obj) {
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObj = new JSONObject((String) obj);
            if (jsonObj.getInt("result") == 0) {
                JSONObject jsonObject = jsonObj.getJSONObject("msg");
                String AuthCode = jsonObject.getString("AuthCode");
                MyCardSDK mycardsdk;
                (mycardsdk = new MyCardSDK(activity))
                        .StartPayActivityForResult(activity.sandboxMode, AuthCode);//正式用false
            } else {
                String str = activity.tag;
                if (SkynetConfig.DEBUG_VERSION && "authglobalpay接口返回数据有误" != null)
                    Log.e(str, "authglobalpay接口返回数据有误".toString());
                activity.payLedouSdkError(activity.paymentCallback);
            }
        } catch (Exception e) {
            String str = activity.tag;
            if (SkynetConfig.DEBUG_VERSION && "authglobalpay接口返回数据有误" != null)
                Log.e(str, "authglobalpay接口返回数据有误".toString());
            activity.payLedouSdkError(activity.paymentCallback);
        }

    }

    public final void onFailure(ServerError servererror) {

        activity.progressDialog.dismiss();
        String str = activity.tag;
        String s = "取得AuthCode失敗\n 錯誤：" + servererror.toString();
        if (SkynetConfig.DEBUG_VERSION && s != null) Log.e(str, s.toString());
        activity.payLedouSdkError(activity.paymentCallback);
    }
}
