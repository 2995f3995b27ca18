/*
 * Adds a question form in front of the issue list that QuestionListPanel builds, and fills that
 * class's load, open and reply hooks with the plugin's issue requests. Each request carries a
 * handler from this package that later writes back into this panel's fields, such as issueItems,
 * replyItems, issueEdit and progressDialog.
 */
package com.dornero.android.online.service.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * The customer service panel of CustomerServiceView: the form to ask a new question
 * (cservice/issue: its type and text) above the player's issues of QuestionListPanel.
 */
public class OnlinePanel extends QuestionListPanel {

    final Spinner typeSpinner;
    final EditText issueEdit;

    public OnlinePanel(Context context) {
        super(context);
        LinearLayout form = new LinearLayout(context);
        typeSpinner = new Spinner(context);
        // The issue types are one plugin string split at each '|', so that string's order gives
        // the spinner's order.
        typeSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                plugin.getString("dgc_cs_issue_types").split("\\|")));
        form.addView(typeSpinner);
        issueEdit = new EditText(context);
        issueEdit.setHint(plugin.getString("dgc_cs_ask_hint"));
        form.addView(issueEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        form.addView(newButton("dgc_cs_submit", v -> {
            String text = issueEdit.getText().toString().trim();
            // Text that trims to nothing sends no request and opens no progress dialog.
            if (text.length() > 0) {
                progressDialog.show();
                // Types are numbered from 1: the first spinner entry sends 1, the third sends 3.
                plugin.submitIssue((Activity) getContext(), typeSpinner.getSelectedItemPosition() + 1, text,
                        new IssueSubmitHandler(this));
            }
        }));
        // Index 0 puts the form above the views QuestionListPanel added.
        addView(form, 0);
    }

    @Override
    void loadIssues(boolean reset) {
        if (startLoad(reset)) {
            plugin.getIssueList(page(reset), PAGE_SIZE, new IssueListHandler(this, reset));
        }
    }

    @Override
    void openIssue(String id) {
        showDetail(id);
        plugin.getIssueDetail(id, new IssueDetailHandler(this));
    }

    @Override
    void sendReply(String text) {
        plugin.appendIssue((Activity) getContext(), issueId, text, new IssueReplyHandler(this, text));
    }
}
