/*
 * Reports the outcome of TradeResult's server confirmation. Any successful reply, whatever its
 * content, counts as paid. A failure is logged in debug builds and reported as an error, and both
 * paths finish MyCardActivity.
 */
package com.talvetro.mycard;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ResponseCallback;

final class PaymentResultCallback implements ResponseCallback {
    final MyCardActivity activity;

    PaymentResultCallback(MyCardActivity mycardactivity) {
        activity = mycardactivity;
    }

    public final void onSuccess(Object obj) {
        activity.payLedouSdkSuccess(activity.paymentCallback);
    }

    public final void onFailure(ServerError servererror) {
        String str = activity.tag;
        String s = "支付失敗\n 錯誤：" + servererror.toString();
        if (SkynetConfig.DEBUG_VERSION && s != null) Log.e(str, s.toString());
        activity.payLedouSdkError(activity.paymentCallback);
    }
}
