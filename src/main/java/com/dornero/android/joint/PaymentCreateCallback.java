/*
 * Receives the result of creating a payment order and, on success, goes straight to payment. The
 * returned Payment, the caller's extra params and the current account's game and player ids are
 * merged into one map. That map goes to PayPluginManager with the payment type. A failed order
 * creation is reported to the caller's handler as ERROR through the manager.
 */
package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.user.bean.Account;
import com.dornero.android.joint.login.JointLoginManager;
import com.dornero.android.joint.multi.PayPluginManager;
import com.dornero.android.joint.pay.Payment;

import java.util.HashMap;
import java.util.Map;

final class PaymentCreateCallback implements ResponseCallback
{
    final JointManager manager;
    final Map extraParams;
    final String productId;
    final Activity activity;
    final int paymentType;
    final String extraInfo;
    final String serverId;
    final PluginResultHandler handler;

    PaymentCreateCallback(JointManager jointManager, Map map, String product, Activity activity1, int type, String extra, String server, 
            PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        extraParams = map;
        productId = product;
        activity = activity1;
        paymentType = type;
        extraInfo = extra;
        serverId = server;
        handler = pluginresulthandler;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // The response object must be a Payment, or this cast throws ClassCastException.
        Payment payment = (Payment)obj;
        HashMap hashmap = new HashMap();
        // Caller params go in first, so a value the server returns, such as orderId or paymethod,
        // replaces a caller key of the same name.
        hashmap.putAll(extraParams);
        hashmap.put("orderId", payment.id);
        hashmap.put("paymentstate", payment.paymentstate);
        hashmap.put("paymethod", payment.paymethod);
        if(payment.product != null)
        {
            hashmap.put("productDes", payment.product.description);
        }
        // gameId, gameName and playerId are added only when an account is held.
        Account account = JointLoginManager.getInstance().getAccount();
        if(account != null)
        {
            hashmap.put("gameId", account.game.id);
            hashmap.put("gameName", account.game.name);
        }
        hashmap.put("submitTime", payment.submit_time);
        // product_id comes from the caller's request, not from the Payment.
        hashmap.put("product_id", productId);
        if(account != null)
        {
            hashmap.put("playerId", account.player.id);
        }
        // The merged map and paymentType go to pay. PaymentResultHandler is given this callback and
        // the payment.
        PayPluginManager.getInstance().pay(activity, hashmap, paymentType, new PaymentResultHandler(this, payment));
    }

    @Override
    public final void onFailure(ServerError servererror)
    {
        manager.onCallBack(handler, PluginResult.Status.ERROR, "patment order create failed.");
    }
}
