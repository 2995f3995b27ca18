package com.dornero.android.user.impl;

import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.util.AccountManager;

/**
 * End of a login or register started from the login dialog: the loading bar closes; on success
 * the account is saved with its new token and secret so it logs in by token next time, on failure
 * the error is shown.
 */
abstract class DialogLoginCallback implements UserPlugin.LoginCallback {
    final LoginDialogAction action;
    final String username;

    DialogLoginCallback(LoginDialogAction loginDialogAction, String name) {
        this.action = loginDialogAction;
        this.username = name;
    }

    @Override
    public final void onResult(int statusCode, String message) {
        UserPlugin plugin = action.plugin;
        plugin.closeLoadingBar();
        if (statusCode == RESULT_OK) {
            LedouAccounts account = new LedouAccounts();
            account.username = username;
            account.token = plugin.getUserHelper().getToken();
            account.secret = plugin.getUserHelper().getSecret();
            AccountManager.getInstance().saveAccount(plugin.getApplicationContext(), account);
        } else if (statusCode == RESULT_ERROR) {
            plugin.makeToast(message);
        }
    }
}
