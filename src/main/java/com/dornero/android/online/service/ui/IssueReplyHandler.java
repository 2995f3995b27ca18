/*
 * Reports the outcome of appending a reply. On success the reply text saved at construction is
 * added to the panel's conversation, the reply box is emptied and a toast confirms. On error the
 * server message is shown.
 */
package com.dornero.android.online.service.ui;

import android.widget.Toast;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

class IssueReplyHandler implements PluginResultHandler {
    IssueReplyHandler(OnlinePanel onlinePanel, String message) {
        this.panel = onlinePanel;
        this.message = message;
    }

    /**
     * 追加问题
     *
     * @param pluginResult
     */
    @Override
    public void onHandlePluginResult(PluginResult pluginResult) {
        this.panel.progressDialog.dismiss();
        PluginResult.Status status = pluginResult.getStatus();
        if (status == PluginResult.Status.OK) {
            // Uses the text captured when the request was sent, not whatever the box holds now.
            this.panel.appendMessage(message);
            this.panel.replyEdit.setText("");
            Toast.makeText(this.panel.getContext(), "提交成功!", Toast.LENGTH_SHORT).show();
        } else if (status == PluginResult.Status.ERROR) {
            Toast.makeText(this.panel.getContext(), pluginResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    final OnlinePanel panel;
    final String message;
}
