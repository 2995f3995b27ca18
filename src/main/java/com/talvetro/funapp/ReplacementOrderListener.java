/*
 * Handles the server's answer to the resend of pending orders that each pay performs before it
 * starts. On success, each id in the '&'-joined string that was sent is removed from the pending
 * list, and the reply is only logged. On failure nothing changes, so the same ids are sent again
 * next time.
 */
package com.talvetro.funapp;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplacementOrderListener implements ResponseCallback {

    final SdkPluginFunApp plugin;
    final String sentOrders;

    ReplacementOrderListener(SdkPluginFunApp plugin, String sentOrders) {

        this.plugin = plugin;
        this.sentOrders = sentOrders;
    }

    @Override
    public final void onSuccess(Object object) {

        // Only the orders sent are done: the order pay() added since stays pending.
        for (String orderId : sentOrders.split("&")) {
            // Empty pieces, such as the one before a leading '&' left by deleteOrder, are skipped.
            if (!orderId.isEmpty()) plugin.deleteOrder(orderId);
        }
        try {
            JSONObject json = new JSONObject((String) object);
            Boolean result = json.getBoolean("result");
            String msg = json.getString("msg");
            Log.d(plugin.tag, "resutl:" + result + "msg:" + msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(ServerError error) {

        if (SkynetConfig.DEBUG_VERSION) {
            Log.d(plugin.tag, "replacementOrder onFail");
        }
    }
}
