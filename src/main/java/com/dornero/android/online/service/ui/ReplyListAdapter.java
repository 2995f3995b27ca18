/*
 * Draws each IssueItem of a conversation as a single TextView, reusing convertView. Rows are
 * aligned right or left by the item's mine flag, and the item's millisecond time is formatted for
 * display.
 */
package com.dornero.android.online.service.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornero.android.online.service.impl.OnlineServicePlugin;
import com.dornero.android.online.service.model.IssueItem;

import java.util.List;

/**
 * Rows of one issue's conversation, the question first: who wrote it (the player on the right,
 * the service on the left), when, and the text.
 */
public class ReplyListAdapter extends IssueListAdapter {

    private final String issueId;

    public ReplyListAdapter(Context context, List<IssueItem> items, String issueId) {
        super(context, items);
        this.issueId = issueId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns TextViews as rows.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        IssueItem item = items.get(position);
        OnlineServicePlugin plugin = OnlineServicePlugin.getInstance();
        row.setGravity(item.mine ? Gravity.RIGHT : Gravity.LEFT);
        // Only row 0, the question, gets the issue prefix. For issue 42 a row reads "#42 ", the me
        // or service label, two spaces, the time as yyyy-MM-dd HH:mm, a newline and the text.
        row.setText((position == 0 ? "#" + issueId + " " : "")
                + plugin.getString(item.mine ? "dgc_cs_me" : "dgc_cs_service") + "  "
                + DateFormat.format("yyyy-MM-dd HH:mm", item.time) + "\n" + item.content);
        return row;
    }
}
