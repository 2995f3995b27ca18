package com.dornero.android.user.ui;

import android.app.Activity;

import com.dornero.android.user.impl.UserPlugin;

/**
 * Account safety centre (showKeepSafePage, message 8196): the account's safety level, and the way
 * to raise it, binding a phone or changing the password.
 */
public class AccountCenterDialog extends AccountFrameDialog {

    public AccountCenterDialog(final Activity activity, final UserPlugin plugin) {
        super(activity, plugin, plugin.getString("title_account_center"));
        addText(plugin.getString("dgc_safe_level_text") + plugin.newCaculateSafeLevel());
        addButton(plugin.getString("title_set_phone"),
                view -> new SettingPhoneDialog(activity, plugin).show());
        addButton(plugin.getString("title_modify_pwd"),
                view -> new UserCenterDialog(activity, plugin).show());
    }
}
