/*
 * Declares the calls a customer-service plugin answers: opening its screen, filing an issue or
 * adding text to an existing one, paging through the player's issues and reading one, with results
 * delivered to a PluginResultHandler.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;

/**
 * Customer service ("online_service" plugin): its screen, the player's issues and the replies.
 */
public interface OnlineServiceInterface {

	public void showOnlineService();

	public void submitIssue(Activity context, int qustype, String desc, PluginResultHandler handler);

	public void appendIssue(Activity context, String issueId, String desc, PluginResultHandler handler);

	public void getIssueList(int page, int pageSize, PluginResultHandler handler);

	public void getIssueDetail(String issueId, PluginResultHandler handler);

	public void runAccelerateByService(Activity context);
}
