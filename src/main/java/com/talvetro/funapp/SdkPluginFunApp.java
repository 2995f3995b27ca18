/*
 * Payment plugin that runs purchases through the TWMGameCash SDK and keeps a pending-order list in
 * SharedPreferences so unconfirmed orders can be resent. onInitialize must run first, because it
 * opens the preference file and creates the shared TWMGameCash instance that pay uses. Each pay
 * resends any pending orders to the tiantianzuan_exception endpoint, adds the new order id and
 * starts the SDK payment with a GameCashPayCallback. The pending list is one string of ids joined
 * by '&'; ids are added here and removed by deleteOrder, which the listeners call.
 */
package com.talvetro.funapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IPay;
import com.s1.pay.product.ContentIdMapper;
import com.twm.pt.gamecashflow.TWMGameCash;

import java.util.HashMap;
import java.util.Map;

public class SdkPluginFunApp extends Plugin implements IPay {

    final String tag = this.getClass().getSimpleName();
    SharedPreferences prefs = null;

    private final String PREF_NAME = "ORDERLIST";
    private String orderKey = "ORDER";

    @Override
    public int getMethodId() {
        // Plugin identifier; hashCode and equals rely on it, so any two instances of this class
        // compare equal.
        return 258;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int hashCode() {
        return getMethodId();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SdkPluginFunApp other = (SdkPluginFunApp) obj;
        return getMethodId() == other.getMethodId();
    }

    @Override
    public void onInitialize(Context context) {
        if (SkynetConfig.DEBUG_VERSION) {
            Log.d(tag, "init--调用初始化");
        }
        if (prefs == null) {

            // Mode 0 is Context.MODE_PRIVATE.
            prefs = context.getSharedPreferences(PREF_NAME, 0);
        }
        TWMGameCash.setGameCash(new TWMGameCash(context));
        TWMGameCash.getGameCash().setStaging(false);
    }

    @Override
    public void pay(Context context, Map<String, Object> payParams, PluginResultHandler callback) {

        String orderId = (String)payParams.get("orderId");
        String poductId =(String) payParams.get("poductId");
        // Maps the game's product id to the content id that the game-cash SDK charges for.
        String contentId = new ContentIdMapper().getContentId(context, poductId);

        // The resend runs before addOrder, so the new order is not in the string sent, and the
        // listener deletes only the ids it was given.
        replacementOrder(callback);
        addOrder(orderId);

        if (SkynetConfig.DEBUG_VERSION) {
            Log.d(tag, "poductId:" + poductId + "----contentId:" + contentId);
        }
        // The context is cast to Activity, so pay must be called with an Activity.
        TWMGameCash.getGameCash().pay((Activity) context, contentId, orderId,
                new GameCashPayCallback(this,orderId,callback,payParams));
    }

    public void payLedouSdkSuccess(PluginResultHandler cb) {

        if (cb != null) {
            cb.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
            // On success the handler receives two results, OK followed by CANCEL.
            cb.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
        }
    }

    public void payLedouSdkError(PluginResultHandler cb) {

        if (cb != null) {
            cb.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
    }

    public void payLedouSdkCancel(PluginResultHandler cb) {

        if (cb != null) {
            cb.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
        }
    }

    private void addOrder(String orderId) {
        SharedPreferences.Editor editor = prefs.edit();
        String orderstr = prefs.getString(orderKey, null);
        Log.d(tag, "addOrder:" + orderstr);
        if (orderstr == null) {
            editor.putString(orderKey, orderId);
            editor.commit();
        } else {
            // The check runs on the whole stored string, so an id it already contains is not added
            // twice; for example, stored 'A1' plus new 'B2' gives 'A1&B2'.
            if (!orderstr.contains(orderId)) {
                editor.putString(orderKey, orderstr + "&" + orderId);
                editor.commit();
            }
        }
    }

    final void deleteOrder(String orderId) {
        SharedPreferences.Editor editor = prefs.edit();
        String orderstr = prefs.getString(orderKey, null);
        Log.d(tag, "deleteOrder:" + orderstr);
        if (orderstr != null) {
            if (orderstr.contains(orderId)) {
                // Removes '&id' first, then a bare id at the start: from 'A1&B2', removing B2
                // gives 'A1', while removing A1 gives '&B2'.
                editor.putString(orderKey, orderstr.replace("&" + orderId, "").replace(orderId, ""));
                editor.commit();
            }
        }
    }

    private void initShare(Context context) {

        if (prefs == null) {

            prefs = context.getSharedPreferences(PREF_NAME, 0);
        }
    }
    
    private void replacementOrder(PluginResultHandler callback){

        String orderstr = prefs.getString(orderKey, null);
        if (SkynetConfig.DEBUG_VERSION) {
            Log.d(tag, "replacementOrder:" + orderstr);
        }
        // With no stored key there are no pending orders, and no request is made.
        if(orderstr != null){
            HashMap<String,Object> params = new HashMap<>();
            params.put("extraInfo",orderstr);
            // The whole stored string is sent as extraInfo, and the same string goes to the
            // listener so it deletes exactly those ids.
            HttpRequest.request("post", "tiantianzuan_exception", params, 4353, null, new ReplacementOrderListener(this, orderstr));
        }
    }

}
