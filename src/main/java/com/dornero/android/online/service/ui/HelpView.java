package com.dornero.android.online.service.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The help page (common questions): a title over the HTML content, in a window of its own. */
public class HelpView extends Dialog {

    private final TextView title;
    private final TextView content;

    public HelpView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setTextSize(18);
        layout.addView(title);
        ScrollView scroll = new ScrollView(context);
        content = new TextView(context);
        scroll.addView(content);
        layout.addView(scroll);
        setContentView(layout);
    }

    public void setHelpTitle(String text) {
        title.setText(text);
    }

    /** Shows the content, opening the window when it is not open yet. */
    public void setHelpContent(String html) {
        content.setText(Html.fromHtml(html));
        if (!isShowing()) {
            show();
        }
    }
}
