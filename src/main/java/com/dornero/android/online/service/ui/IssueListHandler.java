/*
 * Applies one page of issue-list results to OnlinePanel. It ends the pull-to-refresh state, then
 * replaces or extends the panel's issueItems and keeps issueListAdapter in step with that list.
 * Empty pages, malformed replies and error statuses are reported by toasts.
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
 * Handles one page of the issue list. When resetPage is true the list is rebuilt from scratch, and
 * when false the page is added after the items already shown.
 */
class IssueListHandler implements PluginResultHandler {
    IssueListHandler(OnlinePanel onlinePanel, boolean resetPage) {
        this.panel = onlinePanel;
        this.resetPage = resetPage;
    }

    @Override
    public void onHandlePluginResult(PluginResult pluginResult) {
        // Called on every outcome, so the refresh indicator ends whatever the server returned. The
        // progress dialog is dismissed only for a reset.
        this.panel.issueListView.onRefreshComplete();
        if(resetPage){
            this.panel.progressDialog.dismiss();
        }

        PluginResult.Status status = pluginResult.getStatus();
        if (status == PluginResult.Status.OK) {
            if(resetPage){
                // Cleared before parsing, so a reset whose reply is empty or malformed leaves an
                // empty list on screen.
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
                        // Seconds become milliseconds, and created stands in when reply_time is 0:
                        // reply_time 50 gives 50000.
                        IssueItem issueItem = new IssueItem(
                                item.optString("si_id"),
                                item.optLong("reply_time") == 0 ? item.optLong("created") * 1000 : item.optLong("reply_time") * 1000,
                                item.optString("content"),
                                item.optInt("s_type"),
                                item.optInt("status")
                        );

                        this.panel.issueItems.add(issueItem);
                    }

                    // When appending, an existing adapter is only notified. A reset, or a page
                    // that arrives when no adapter exists yet, builds a new adapter over
                    // issueItems. Example: a reset page of 10 items creates the adapter, and the
                    // next page of 10 grows the list to 20 and just notifies.
                    if(this.panel.issueListAdapter != null && !resetPage){
                        this.panel.issueListAdapter.notifyDataSetChanged();
                    }else{
                        this.panel.issueListAdapter = new IssueListAdapter(this.panel.getContext(), this.panel.issueItems);
                        this.panel.issueListView.setAdapter(this.panel.issueListAdapter);
                    }
                }else{
                    // An empty first page and an empty later page get different toasts.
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
    final OnlinePanel panel;
    final boolean resetPage;
}
