/*
 * Receives the result of an issue-detail request and fills OnlinePanel's reply list. On success it
 * builds a fresh replyItems list with the issue itself first and its replies after, then installs
 * a new ReplyListAdapter on replyListView. An error status or unreadable JSON shows a toast
 * instead. The progress dialog is dismissed first whatever the outcome.
 */
package com.dornero.android.online.service.ui;

import android.widget.Toast;

import com.s1.lib.internal.ResponseParser;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.online.service.model.IssueItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IssueDetailHandler implements PluginResultHandler {

    IssueDetailHandler(OnlinePanel onlinePanel) {
        this.panel = onlinePanel;
    }

    /**
     * 问题详情
     *
     * @param pluginResult
     */
    @Override
    public void onHandlePluginResult(PluginResult pluginResult) {
        this.panel.progressDialog.dismiss();
        PluginResult.Status status = pluginResult.getStatus();
        if (status == PluginResult.Status.OK) {
            String message = pluginResult.getMessage();
            // Replaced rather than cleared, so each detail response shows only its own issue and
            // replies.
            this.panel.replyItems = new ArrayList<IssueItem>();
            try {
                JSONObject json = new JSONObject(message);
                JSONObject resultJson = json.optJSONObject("result");
                // Times arrive in seconds and are stored in milliseconds. When reply_time is 0 or
                // absent, created is used, so reply_time 0 and created 100 give 100000.
                IssueItem issueItem = new IssueItem(
                        resultJson.optString("si_id"),
                        resultJson.optLong("reply_time") == 0 ? resultJson.optLong("created") * 1000 : resultJson.optLong("reply_time") * 1000,
                        resultJson.optString("content"),
                        true
                );
                this.panel.replyItems.add(issueItem);

                // optJSONArray returns null for a missing or non-array field, so an issue without
                // replies shows only its first item.
                JSONArray replyListJson = resultJson.optJSONArray("reply_list");
                if(replyListJson != null){
                    for (int i = 0; i < replyListJson.length(); i++) {
                        JSONObject item = replyListJson.optJSONObject(i);
                        // Replies carry no created fallback, and the last argument is true only
                        // when the reply's s_type is 1.
                        IssueItem replyItem = new IssueItem(
                                item.optString("si_id"),
                                item.optLong("reply_time") * 1000,
                                item.optString("content"),
                                item.optInt("s_type") == 1
                        );
                        this.panel.replyItems.add(replyItem);
                    }
                }
                this.panel.replyAdapter = new ReplyListAdapter(this.panel.getContext(), this.panel.replyItems, this.panel.issueId);
                this.panel.replyListView.setAdapter(this.panel.replyAdapter);
            } catch (JSONException e) {
                // Only the JSONObject constructor throws here; the opt getters fall back to
                // defaults such as "" and 0.
                e.printStackTrace();
                Toast.makeText(this.panel.getContext(), ResponseParser.DEFAULT_ERROR.toString(), Toast.LENGTH_SHORT).show();
            }

        } else if (status == PluginResult.Status.ERROR) {
            Toast.makeText(this.panel.getContext(), pluginResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    final OnlinePanel panel;
}
