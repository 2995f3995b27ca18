/*
 * Applies one page of question-list results to QuestionListPanel. It ends the pull-to-refresh
 * state, then replaces or extends issueItems and keeps issueListAdapter pointed at that list.
 * Empty pages, malformed replies and error statuses each produce a toast.
 */
package com.dornero.android.online.service.ui;

import android.widget.Toast;

import com.s1.lib.internal.ResponseParser;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.online.service.model.IssueItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of the question list. When resetPage is true the items are replaced, and when
 * false the new page is added after them.
 */
class QuestionListHandler implements PluginResultHandler {
    QuestionListHandler(QuestionListPanel questionListPanel, boolean resetPage) {
        this.panel = questionListPanel;
        this.resetPage = resetPage;
    }

    @Override
    public void onHandlePluginResult(PluginResult pluginResult) {
        // Runs on every outcome so the refresh indicator always ends. The progress dialog is
        // dismissed only for a reset.
        this.panel.issueListView.onRefreshComplete();
        if(resetPage){
            this.panel.progressDialog.dismiss();
        }

        PluginResult.Status status = pluginResult.getStatus();
        if (status == PluginResult.Status.OK) {
            if(resetPage){
                // Cleared before parsing, so a reset whose reply is empty or malformed shows an
                // empty list.
                this.panel.issueItems.clear();
                if(this.panel.issueListAdapter != null){
                    this.panel.issueListAdapter.notifyDataSetChanged();
                }
            }

            try {
                String message = pluginResult.getMessage();
                JSONObject json = new JSONObject(message);
                JSONObject resultJson = json.optJSONObject("result");
                JSONObject retJson = resultJson.optJSONObject("ret");
                JSONArray listJson = retJson.optJSONArray("list");
                if(listJson != null && listJson.length() > 0){
                    for(int i=0;i<listJson.length();i++){
                        JSONObject item = listJson.optJSONObject(i);
                        // Times are seconds turned into milliseconds, using created when
                        // reply_time is 0: created 30 with reply_time 0 gives 30000.
                        IssueItem issueItem = new IssueItem(
                                item.optString("si_id"),
                                item.optLong("reply_time") == 0 ? item.optLong("created") * 1000 : item.optLong("reply_time") * 1000,
                                item.optString("content"),
                                item.optInt("s_type"),
                                item.optInt("status")
                        );

                        this.panel.issueItems.add(issueItem);
                    }

                    // Appending with an adapter already in place only notifies it. A reset, or a
                    // page arriving before any adapter exists, builds a new one over issueItems.
                    // Example: a reset with 8 items creates the adapter, and a following page of 8
                    // grows the list to 16 and only notifies.
                    if(this.panel.issueListAdapter != null && !resetPage){
                        this.panel.issueListAdapter.notifyDataSetChanged();
                    }else{
                        this.panel.issueListAdapter = new IssueListAdapter(this.panel.getContext(), this.panel.issueItems);
                        this.panel.issueListView.setAdapter(this.panel.issueListAdapter);
                    }
                }else{
                    // The toast differs between an empty first page and an empty later page.
                    if(resetPage){
                        Toast.makeText(this.panel.getContext(), "没有记录!", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this.panel.getContext(), "没有更多记录了!", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this.panel.getContext(), ResponseParser.DEFAULT_ERROR.toString(), Toast.LENGTH_SHORT).show();
            }
        } else if (status == PluginResult.Status.ERROR) {
            Toast.makeText(this.panel.getContext(), pluginResult.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
    final QuestionListPanel panel;
    final boolean resetPage;
}
