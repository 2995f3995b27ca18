/*
 * Implements AccountManager's removal listener, which AccountManager calls after the account is
 * taken off its list and the list is stored. Here it only writes the username to the log.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.dornero.android.user.util.AccountManager;

/**
 * Told by AccountManager that an account the player deleted from the dropdown is gone.
 */
final class AccountRemoveCallback implements AccountManager.OnAccountRemovedListener {
    final AccountDeleteClickListener listener;
    final AccountManager accountManager;

    AccountRemoveCallback(AccountDeleteClickListener listener, AccountManager accountManager) {
        this.listener = listener;
        this.accountManager = accountManager;
    }

    @Override
    public final void onAccountRemoved(String username) {
        // Release builds do nothing on removal; the LoginPanel tag is used only when DEBUG_VERSION
        // is set.
        if (SkynetConfig.DEBUG_VERSION) {
            Log.d("LoginPanel", "account removed: " + username);
        }
    }
}
