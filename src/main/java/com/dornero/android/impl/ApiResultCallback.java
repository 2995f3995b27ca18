/*
 * Adapts an HTTP ResponseCallback to a PluginResultHandler. On success the response, cast to
 * String, is wrapped in an OK PluginResult. On failure the ServerError is turned into JSON with
 * Gson and wrapped in an ERROR result. With a null handler both outcomes are dropped.
 */
package com.dornero.android.impl;

import com.google.gson.Gson;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

final class ApiResultCallback implements ResponseCallback {
    final SkynetPlugin plugin;
    final PluginResultHandler handler;

    ApiResultCallback(SkynetPlugin plugin, PluginResultHandler handler) {
        this.plugin = plugin;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object result) {
        if (this.handler != null) {
            // requestApi passes no result class, and this cast expects the raw response to be a
            // String.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, (String) result);
            this.handler.onHandlePluginResult(pluginResult);
        }
    }

    @Override
    public final void onFailure(ServerError error) {
        if (this.handler != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, new Gson().toJson(error));
            this.handler.onHandlePluginResult(pluginResult);
        }
    }
}
