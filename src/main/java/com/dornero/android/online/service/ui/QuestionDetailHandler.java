/*
 * Receives the result of a question-detail request and fills QuestionListPanel's reply list. On
 * success it rebuilds replyItems with the question itself first and its replies after, then
 * installs a new ReplyListAdapter on replyListView. An error status or unreadable JSON shows a
 * toast. The progress dialog is dismissed before anything else, whatever the outcome.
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

class QuestionDetailHandler implements PluginResultHandler {

    QuestionDetailHandler(QuestionListPanel questionListPanel) {
        this.panel = questionListPanel;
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
            // A new list on each response, so earlier replies never mix with this question's.
            this.panel.replyItems = new ArrayList<IssueItem>();
            try {
                JSONObject json = new JSONObject(message);
                JSONObject resultJson = json.optJSONObject("result");
                // Seconds are stored as milliseconds. A reply_time of 0 or an absent one falls
                // back to created, so created 100 gives 100000.
                IssueItem issueItem = new IssueItem(
                        resultJson.optString("si_id"),
                        resultJson.optLong("reply_time") == 0 ? resultJson.optLong("created") * 1000 : resultJson.optLong("reply_time") * 1000,
                        resultJson.optString("content"),
                        true
                );
                this.panel.replyItems.add(issueItem);

                // A missing or non-array reply_list yields null here, leaving only the question
                // itself in the list.
                JSONArray replyListJson = resultJson.optJSONArray("reply_list");
                if(replyListJson != null){
                    for (int i = 0; i < replyListJson.length(); i++) {
                        JSONObject item = replyListJson.optJSONObject(i);
                        // Replies have no created fallback, and the last argument is true only for
                        // s_type 1.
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
                // Only the JSONObject constructor throws here; the opt getters return defaults
                // such as "" and 0 instead.
                e.printStackTrace();
                Toast.makeText(this.panel.getContext(), ResponseParser.DEFAULT_ERROR.toString(), Toast.LENGTH_SHORT).show();
            }

        } else if (status == PluginResult.Status.ERROR) {
            Toast.makeText(this.panel.getContext(), pluginResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    final QuestionListPanel panel;
}
