/*
 * Receives the outcome of a game-cash payment started by SdkPluginFunApp.pay. It turns that
 * outcome into either a server confirmation or an immediate result for the caller's handler. On
 * PAY_SUCCESS the bill details are posted to the tiantianzuan_callback endpoint with
 * PayRetryPolicy and PayConfirmListener, and that listener later reports success or error. CANCEL
 * removes the order from the pending list and reports an error at once. UNKNOWN asks the server
 * about the order through UnknownOrderListener, and the order stays pending until the server
 * confirms it.
 */
package com.talvetro.funapp;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.plugin.PluginResultHandler;
import com.twm.pt.gamecashflow.TWMGameCash;
import com.twm.pt.gamecashflow.model.BillItem;
import com.twm.pt.gamecashflow.model.Result;

import java.util.HashMap;
import java.util.Map;

final class GameCashPayCallback implements TWMGameCash.GameCashCallback{

    final SdkPluginFunApp plugin;
    final String orderId;
    final PluginResultHandler callback;
    /**
     * Payment map given to pay; its orderId entry becomes the extraInfo that is sent to the
     * server.
     */
    final Map payParams;

    GameCashPayCallback(SdkPluginFunApp plugin, String orderId, PluginResultHandler callback, Map payParams) {

        this.plugin = plugin;
        this.orderId = orderId;
        this.callback = callback;
        this.payParams = payParams;
    }

    @Override
    public final void onError(String errCode, String errorDescription) {

        if (SkynetConfig.DEBUG_VERSION) {
            Log.d(plugin.tag, "errCode:" + errCode + "order:" + orderId + "&error: " + errorDescription);
        }
        // An SDK error leaves the order in the pending list, so the next pay call resends it
        // through replacementOrder.
        plugin.payLedouSdkError(callback);
    }

    @Override
    public final void onComplete(BillItem billItem, Result result) {

        if (result == Result.PAY_SUCCESS) {

            HashMap<String, Object> params = new HashMap<String, Object>();
            // extraInfo carries the game's own order id, which lets the server match the bill to
            // that order.
            params.put("extraInfo", (String) payParams.get("orderId"));
            params.put("userId", billItem.getUserId());
            params.put("contentId", billItem.getContentId());
            params.put("contentPrice", billItem.getContentPrice());
            params.put("paidPrice", billItem.getPaidPrice());
            params.put("trans_no", billItem.getTrans_no());
            params.put("payType", billItem.getPayType());
            params.put("status", billItem.getStatus());

            // The game server of this build (the feed URL setting), not a fixed host.
            String conUrl = SkynetConfig.SKYNET_FEED_URL + "tiantianzuan_callback";
            if (SkynetConfig.DEBUG_VERSION) {
                Log.d(plugin.tag, "pay: extraInfo" + orderId);
            }
            // A non-200 response is retried up to the policy's limit, and the handler is told
            // nothing until PayConfirmListener gets a final response.
            HttpRequest.requestWithRetry("POST", conUrl, params, 4353, null, null,
                    new PayRetryPolicy(this),
                    new PayConfirmListener(this));
        } else if (result == Result.CANCEL) {
            // Deleting the order before reporting keeps a cancelled order from being resent as a
            // replacement on the next pay.
            plugin.deleteOrder(orderId);
            plugin.payLedouSdkError(callback);
        } else if (result == Result.NOTIFY_TRANS_NO) {
            // 交易号通知，不做处理
        } else if (result == Result.UNKNOWN) {
            // 訂單未完成

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("extraInfo", (String) payParams.get("orderId"));
            HttpRequest.request("post", "tiantianzuan_callback", params, 4353, null, new UnknownOrderListener(this));

        } else if (result == Result.LOGOUT_SUCCESS) {
            // 登出成功
            plugin.payLedouSdkError(callback);
        }
    }
}
