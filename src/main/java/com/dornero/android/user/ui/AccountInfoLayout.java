/*
 * Reads the logged-in account from the UserPlugin singleton once, when the bar is built, and shows
 * its player's nickname left-aligned and vertically centred.
 */
package com.dornero.android.user.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornero.android.user.bean.Account;
import com.dornero.android.user.impl.UserPlugin;

/**
 * The account bar under the title of the account dialogs: the nickname of the account logged in.
 */
final class AccountInfoLayout extends RelativeLayout {

    AccountInfoLayout(Activity activity) {
        super(activity);
        TextView name = new TextView(activity);
        // The nickname is read only here, so the bar shows the account as it was when the dialog
        // was built.
        Account account = UserPlugin.getInstance().getAccount();
        // With no account or no player the TextView stays empty, and the bar keeps its height.
        if (account != null && account.player != null) {
            name.setText(account.player.nickname);
        }
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        // The 15 dp left margin comes from the plugin's UI tool.
        params.leftMargin = UserPlugin.getInstance().getUiTool().dpToPx(15.0F);
        addView(name, params);
    }
}
