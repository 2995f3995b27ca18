/*
 * Reads the server's answer to the accelerate request, records in the plugin whether the
 * accelerate entry should be shown, and opens the accelerate dialog when the server allows it.
 * Each flag counts as on only for the string "1". A failed request is only logged, and only in
 * debug builds.
 */
package com.dornero.android.online.service.impl;

import android.app.Activity;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.online.service.optimize.AccelerateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键加速回调
 */
final class AccelerateCallback implements ResponseCallback {
    final OnlineServicePlugin plugin;
    final Activity activity;

    AccelerateCallback(OnlineServicePlugin plugin, Activity context) {
        this.plugin = plugin;
        this.activity = context;
    }

    @Override
    public final void onSuccess(Object result) {

        try {
            boolean enable = false;// 默认为不允许加速

            // getJSONObject and getString throw JSONException when a key is absent, so a reply
            // without "result" or without either flag ends in the catch below, and no dialog is
            // shown.
            JSONObject respJsonObj = new JSONObject((String) result);
            JSONObject resultObject = respJsonObj.getJSONObject("result");

            String enable_accelerate = resultObject.getString("enable_accelerate");

            if("1".equals(enable_accelerate)) {
                enable = true;
            }
            String show_accelerate = null;
            // Reset here, after enable_accelerate has been read. If that key is missing,
            // showAccelerate keeps its earlier value. If only show_accelerate is missing, it stays
            // false and the dialog is skipped even when enable was "1".
            plugin.showAccelerate =false;
            show_accelerate = resultObject.getString("show_accelerate");
            if("1".equals(show_accelerate)){
                plugin.showAccelerate = true;
            }
            if (SkynetConfig.DEBUG_VERSION) {
                Log.d("OnlineServicePlugin", "一键加速，enable_accelerate=" + enable
                        + ", show_accelerate=" + plugin.showAccelerate);
            }
            if (enable) {
                AccelerateManager.getDialog(activity).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(ServerError error) {

        if (SkynetConfig.DEBUG_VERSION) {
            Log.d("OnlineServicePlugin", "一键加速后台获取失败" + error.err_detail);
        }
    }
}
