/*
 * Continues a web payment after its order is created. From the returned Payment, the current
 * account, and the amount, product and server details given at construction, it builds a parameter
 * map for ApiPlugin's charge page. Before opening that page, it tells the caller's handler OK with
 * a small JSON of order, server and extra info. A failed order creation is reported to the handler
 * as ERROR.
 */
package com.dornero.android.joint;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.user.bean.Account;
import com.dornero.android.joint.api.ApiPlugin;
import com.dornero.android.joint.login.JointLoginManager;
import com.dornero.android.joint.pay.Payment;

import java.util.HashMap;
import java.util.Map;

final class WapPaymentCallback implements ResponseCallback
{
    final JointManager manager;
    final float wapMoney;
    final String productName;
    final String serverId;
    final String extraInfo;
    final String productId;
    final PluginResultHandler handler;
    final ApiPlugin api;
    final Activity activity;

    WapPaymentCallback(JointManager jointManager, float f, String name, String server, String extra, String product, 
            PluginResultHandler pluginresulthandler, ApiPlugin apiplugin, Activity activity1)
    {
        manager = jointManager;
        wapMoney = f;
        productName = name;
        serverId = server;
        extraInfo = extra;
        productId = product;
        handler = pluginresulthandler;
        api = apiplugin;
        activity = activity1;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // The response must be a Payment, or this cast throws ClassCastException.
        Payment payment = (Payment)obj;
        HashMap hashmap = new HashMap();
        hashmap.put("orderId", payment.id);
        hashmap.put("paymentstate", payment.paymentstate);
        hashmap.put("paymethod", payment.paymethod);
        if(payment.product != null)
        {
            hashmap.put("productDes", payment.product.description);
        }
        // gameId and gameName are added only when an account is held.
        Account account = JointLoginManager.getInstance().getAccount();
        if(account != null)
        {
            hashmap.put("gameId", account.game.id);
            hashmap.put("gameName", account.game.name);
        }
        // The amount is boxed as a Float so it can be stored in the map.
        hashmap.put("wapMoney", Float.valueOf(wapMoney));
        hashmap.put("submitTime", payment.submit_time);
        // productName is left out when null, but serverId, extral_info and product_id are put even
        // when null, since HashMap accepts null values.
        if(productName != null)
        {
            hashmap.put("productName", productName);
        }
        hashmap.put("serverId", serverId);
        hashmap.put("extral_info", extraInfo);
        hashmap.put("product_id", productId);
        JsonObject jsonobject = new JsonObject();
        // A null extraInfo becomes an empty string, so the JSON carries extra_info as a string in
        // both branches.
        if(extraInfo == null)
        {
            jsonobject.addProperty("extra_info", "");
        } else
        {
            jsonobject.addProperty("extra_info", extraInfo);
        }
        jsonobject.addProperty("order_id", payment.id);
        jsonobject.addProperty("server_id", serverId);
        // The handler gets OK with order_id, server_id and extra_info before the charge page
        // opens. The page's own outcome goes to ChargePageResultHandler.
        manager.onCallBack(handler, PluginResult.Status.OK, jsonobject);
        api.showChargePage(activity, hashmap, new ChargePageResultHandler(this));
    }

    @Override
    public final void onFailure(ServerError servererror)
    {
        manager.onCallBack(handler, PluginResult.Status.ERROR, "patment order create failed.");
    }
}
