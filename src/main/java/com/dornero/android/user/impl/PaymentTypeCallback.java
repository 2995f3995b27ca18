/*
 * Reads a payment type id from the server reply, stores it as the account's paymentGroup and then
 * asks the notice plugin to show a notice. A failed request is ignored.
 */
package com.dornero.android.user.impl;

import android.text.TextUtils;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.interfaces.NoticeInterface;

import org.json.JSONObject;

final class PaymentTypeCallback implements ResponseCallback {
    final UserPlugin plugin;

    PaymentTypeCallback(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onSuccess(Object obj) {
        String typeId = "";
        JSONObject jsonobject;
        try {
            // The result is turned into a string and parsed as JSON, reading result.type_id; for
            // example {"result":{"type_id":"2"}} gives typeId 2. Any parse error leaves typeId
            // empty, so nothing below runs.
            jsonobject = new JSONObject(String.valueOf(obj));
            typeId = jsonobject.getJSONObject("result").getString("type_id");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (!TextUtils.isEmpty(typeId)) {
            plugin.getAccount().paymentGroup = typeId;
            try {
                NoticeInterface notice;
                // A missing notice plugin, or any exception from showNotice, is caught and logged
                // only in debug builds; paymentGroup stays set.
                notice = (NoticeInterface) PluginManager.getDefault(null).findPlugin("notice");
                notice.showNotice(false, 2, null);
            } catch(Exception exception1) {
                if(SkynetConfig.DEBUG_VERSION) {
                    Log.e("UserPlugin", " not found plugin notice !!!");
                }
            }
        }
    }

    @Override
    public final void onFailure(ServerError servererror) {
    }
}
