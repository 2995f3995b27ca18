/*
 * Shows the logged-in account as one text line: the plugin's account label, then the cached
 * nickname, or the cached user id when no nickname is cached. The text is set once in the
 * constructor and the view is not kept, so a later account change shows only in a new bar.
 */
package com.dornero.android.online.service.ui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornero.android.online.service.impl.OnlineServicePlugin;
import com.s1.lib.internal.SkynetCache;

/**
 * The bar at the top of the customer service: the account logged in (its nickname, else its id).
 */
public class AccountBar extends RelativeLayout {

    public AccountBar(Context context) {
        super(context);
        Object name = SkynetCache.get().get("nickname");
        TextView account = new TextView(context);
        account.setTextColor(OnlineServicePlugin.getInstance().getColor("dgc_cs_text"));
        account.setText(OnlineServicePlugin.getInstance().getString("dgc_cs_account")
                + (name != null ? name : SkynetCache.get().get("userid")));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        // The 20 is scaled through fitToImage before it becomes the left margin.
        params.leftMargin = OnlineServicePlugin.getInstance().fitToImage(20.0f);
        addView(account, params);
    }
}
