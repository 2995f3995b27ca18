package com.dornero.android.user.ui;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.dornero.android.user.util.AccountManager;

/**
 * Told by the account store that an account deleted from LoginDialog's dropdown is gone, as
 * uidispose.AccountRemoveCallback is for LoginPanel.
 */
final class AccountDeleteCallback implements AccountManager.OnAccountRemovedListener {
    final AccountRemovedCallback callback;
    final AccountManager accountStore;

    AccountDeleteCallback(AccountRemovedCallback callback, AccountManager accountStore) {
        this.callback = callback;
        this.accountStore = accountStore;
    }

    @Override // com.dornero.android.user.util.AccountManager.OnAccountRemovedListener
    public final void onAccountRemoved(String username) {
        if (SkynetConfig.DEBUG_VERSION) {
            Log.d("LoginDialog", "account removed: " + username);
        }
    }
}
