/*
 * Handles the server's answer when the SDK reports an UNKNOWN payment state. Only a true result
 * removes the order from the pending list. A false result, or a reply the JSON parser rejects,
 * leaves the order for the next resend and does not call the handler. A transport failure reports
 * an error to the handler but keeps the order pending.
 */
package com.talvetro.funapp;

import android.util.Log;

import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UnknownOrderListener implements ResponseCallback {

    final GameCashPayCallback payCallback;

    UnknownOrderListener(GameCashPayCallback payCallback) {

        this.payCallback = payCallback;
    }

    @Override
    public final void onSuccess(Object object) {
        Log.d(payCallback.plugin.tag, "onSuccess:" + object.toString());
        try {
            JSONObject json = new JSONObject((String) object);
            Boolean result = json.getBoolean("result");
            String msg = json.getString("msg");

            Log.d(payCallback.plugin.tag, "resutl:" + result + "msg:" + msg);
            if (result == true) {
                payCallback.plugin.deleteOrder(payCallback.orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(ServerError error) {

        Log.d(payCallback.plugin.tag, "UNKNOWN onFail");
        payCallback.plugin.payLedouSdkError(payCallback.callback);
    }
}
