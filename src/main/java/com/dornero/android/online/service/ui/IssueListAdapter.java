package com.dornero.android.online.service.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornero.android.online.service.impl.OnlineServicePlugin;
import com.dornero.android.online.service.model.IssueItem;

import java.util.List;

/**
 * Rows of the player's issues: the question, its time and whether the service has answered. It
 * shows the list it is given, so the panel's later changes to it show on notifyDataSetChanged.
 */
public class IssueListAdapter extends BaseAdapter {

    final Context context;
    final List<IssueItem> items;

    public IssueListAdapter(Context context, List<IssueItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        IssueItem item = items.get(position);
        row.setText(item.content + "\n" + DateFormat.format("yyyy-MM-dd HH:mm", item.time) + "  "
                + OnlineServicePlugin.getInstance().getString("dgc_cs_status_" + item.status));
        return row;
    }
}
