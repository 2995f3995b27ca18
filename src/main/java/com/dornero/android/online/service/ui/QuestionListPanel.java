/*
 * Builds one panel holding two stacked views, the issue list with refresh and more buttons and a
 * hidden conversation view with a reply box, and shows one at a time. Requests go through the
 * plugin singleton. QuestionListHandler, QuestionDetailHandler and QuestionReplyHandler write
 * their results back into this panel's package-private fields: the item lists, the adapters,
 * progressDialog and refreshing. The refreshing flag lets only one list load run at a time.
 * startLoad sets it, and QuestionListHandler clears it through onRefreshComplete.
 */
package com.dornero.android.online.service.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dornero.android.online.service.impl.OnlineServicePlugin;
import com.dornero.android.online.service.model.IssueItem;
import com.s1.lib.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's issues (cservice/issue_list, PAGE_SIZE a page: refresh loads the first page again,
 * more the next) and, when one is tapped, its conversation (cservice/issue_detail) with the box
 * to append to it (cservice/reply); back returns to the list.
 */
public class QuestionListPanel extends LinearLayout {

    static final int PAGE_SIZE = 10;

    /** The issue list; a load runs until onRefreshComplete, and no other starts meanwhile. */
    static final class RefreshListView extends ListView {
        /**
         * Set by startLoad and cleared only through onRefreshComplete. While it is true, refresh
         * and more taps do nothing.
         */
        boolean refreshing;

        RefreshListView(Context context) {
            super(context);
        }

        void onRefreshComplete() {
            refreshing = false;
        }
    }

    final OnlineServicePlugin plugin = OnlineServicePlugin.getInstance();
    final LoadingDialog progressDialog;
    final LinearLayout listLayout;
    final RefreshListView issueListView;
    final List<IssueItem> issueItems = new ArrayList<IssueItem>();
    IssueListAdapter issueListAdapter;
    final LinearLayout detailLayout;
    final ListView replyListView;
    final EditText replyEdit;
    List<IssueItem> replyItems;
    ReplyListAdapter replyAdapter;
    String issueId;

    public QuestionListPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The context is cast to Activity, so building the panel with any other context throws
        // ClassCastException; sendReply makes the same cast.
        progressDialog = new LoadingDialog((Activity) context);

        listLayout = new LinearLayout(context);
        listLayout.setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(newButton("dgc_cs_refresh", v -> loadIssues(true)));
        bar.addView(newButton("dgc_cs_more", v -> loadIssues(false)));
        listLayout.addView(bar);
        issueListView = new RefreshListView(context);
        // The tapped position indexes issueItems directly, which works because the list adapter is
        // built over that same list.
        issueListView.setOnItemClickListener((parent, view, position, id) -> openIssue(issueItems.get(position).siId));
        // A height of 0 with weight 1 makes the list take the space left after the button bar.
        listLayout.addView(issueListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(listLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        detailLayout = new LinearLayout(context);
        detailLayout.setOrientation(VERTICAL);
        detailLayout.setVisibility(GONE);
        detailLayout.addView(newButton("dgc_cs_back", v -> showList()));
        replyListView = new ListView(context);
        detailLayout.addView(replyListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout replyBar = new LinearLayout(context);
        replyEdit = new EditText(context);
        replyEdit.setHint(plugin.getString("dgc_cs_reply_hint"));
        replyBar.addView(replyEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        replyBar.addView(newButton("dgc_cs_send", v -> {
            String text = replyEdit.getText().toString().trim();
            // Blank or whitespace-only text sends nothing and shows no dialog. The box is cleared
            // only when QuestionReplyHandler gets OK.
            if (text.length() > 0) {
                progressDialog.show();
                sendReply(text);
            }
        }));
        detailLayout.addView(replyBar);
        addView(detailLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // The first page loads as soon as the panel is built, with the progress dialog showing.
        loadIssues(true);
    }

    Button newButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(plugin.getString(text));
        button.setOnClickListener(listener);
        return button;
    }

    /** The first page again (reset), else the page after the issues shown. */
    void loadIssues(boolean reset) {
        if (startLoad(reset)) {
            plugin.getIssueList(page(reset), PAGE_SIZE, new QuestionListHandler(this, reset));
        }
    }

    /**
     * Returns false without side effects while a load is running. A reset shows the dialog because
     * only reset handlers dismiss it, so appended pages load with no dialog.
     */
    boolean startLoad(boolean reset) {
        if (issueListView.refreshing) {
            return false;
        }
        issueListView.refreshing = true;
        if (reset) {
            progressDialog.show();
        }
        return true;
    }

    /**
     * The next page is derived from the items already held by integer division. For example, with
     * 20 items, 20 / 10 + 1 asks for page 3.
     */
    int page(boolean reset) {
        return reset ? 1 : issueItems.size() / PAGE_SIZE + 1;
    }

    /**
     * showDetail runs first, so issueId is set before QuestionDetailHandler builds its adapter
     * with it.
     */
    void openIssue(String id) {
        showDetail(id);
        plugin.getIssueDetail(id, new QuestionDetailHandler(this));
    }

    void showDetail(String id) {
        issueId = id;
        // The previous conversation is removed so it does not show while the new one loads;
        // QuestionDetailHandler dismisses the dialog.
        replyListView.setAdapter(null);
        listLayout.setVisibility(GONE);
        detailLayout.setVisibility(VISIBLE);
        progressDialog.show();
    }

    void showList() {
        detailLayout.setVisibility(GONE);
        listLayout.setVisibility(VISIBLE);
        // Going back always rereads page 1, which drops any appended pages. If a list load is
        // still running, nothing is requested.
        loadIssues(true);
    }

    void sendReply(String text) {
        // The caller has already shown the progress dialog, and QuestionReplyHandler dismisses it.
        // The reply goes to the issue currently open.
        plugin.appendIssue((Activity) getContext(), issueId, text, new QuestionReplyHandler(this, text));
    }

    /** Adds the player's message, accepted by the server, to the conversation shown. */
    void appendMessage(String message) {
        // The conversation must already be loaded, since replyItems and replyAdapter stay null
        // until QuestionDetailHandler sets them. The row is stamped with the device clock and
        // marked as the player's.
        replyItems.add(new IssueItem(issueId, System.currentTimeMillis(), message, true));
        replyAdapter.notifyDataSetChanged();
    }
}
