/*
 * Reports the outcome of appending a reply to a question. On success the text saved at
 * construction joins the panel's conversation, the reply box is emptied and a toast confirms. On
 * error the server message is shown.
 */
package com.dornero.android.online.service.ui;

import android.widget.Toast;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

class QuestionReplyHandler implements PluginResultHandler {
    QuestionReplyHandler(QuestionListPanel questionListPanel, String message) {
        this.panel = questionListPanel;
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
            // Appends the text that was actually sent, captured at construction, not the box's
            // current contents.
            this.panel.appendMessage(this.message);
            this.panel.replyEdit.setText("");
            Toast.makeText(this.panel.getContext(), "提交成功!", Toast.LENGTH_SHORT).show();
        } else if (status == PluginResult.Status.ERROR) {
            Toast.makeText(this.panel.getContext(), pluginResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    final QuestionListPanel panel;
    final String message;
}
