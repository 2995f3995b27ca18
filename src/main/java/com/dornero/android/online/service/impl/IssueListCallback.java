/*
 * Turns the server response for an issue-list page into a PluginResult for the caller's handler.
 * Success passes the raw JSON string with status OK, and failure passes the error's toString with
 * status ERROR.
 */
package com.dornero.android.online.service.impl;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

/**
 * 获取反馈列表
 */
final class IssueListCallback implements ResponseCallback {
    final OnlineServicePlugin plugin;
    final PluginResultHandler pluginResultHandler;

    IssueListCallback(OnlineServicePlugin plugin, PluginResultHandler pluginResultHandler) {
        this.plugin = plugin;
        this.pluginResultHandler = pluginResultHandler;
    }

    @Override
    public final void onSuccess(Object result) {
        String resultJSON = (String) result;
        // With a null handler the outcome is dropped without notice; onFailure makes the same
        // check.
        if (pluginResultHandler != null) {
            pluginResultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, resultJSON));
        }

    }

    @Override
    public final void onFailure(ServerError error) {
        if (pluginResultHandler != null) {
            pluginResultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, error.toString()));
        }
    }
}
