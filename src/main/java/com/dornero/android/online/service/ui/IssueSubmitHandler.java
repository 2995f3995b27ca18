/*
 * Reports the outcome of submitting a new issue after dismissing the panel's progress dialog.
 */
package com.dornero.android.online.service.ui;

import android.widget.Toast;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

class IssueSubmitHandler implements PluginResultHandler {
    IssueSubmitHandler(OnlinePanel onlinePanel) {
        this.panel = onlinePanel;
    }

    /**
     * 添加问题
     *
     * @param pluginResult
     */
    @Override
    public void onHandlePluginResult(PluginResult pluginResult) {
        this.panel.progressDialog.dismiss();
        PluginResult.Status status = pluginResult.getStatus();
        // Statuses other than OK and ERROR only dismiss the dialog.
        if (status == PluginResult.Status.OK) {
            // The input is cleared only on success, so after an error the text stays for another
            // try.
            this.panel.issueEdit.setText("");
            Toast.makeText(this.panel.getContext(), "提交成功!", Toast.LENGTH_SHORT).show();
        } else if (status == PluginResult.Status.ERROR) {
            Toast.makeText(this.panel.getContext(), pluginResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    final OnlinePanel panel;
}
