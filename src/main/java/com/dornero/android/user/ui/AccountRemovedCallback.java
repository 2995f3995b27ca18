/*
 * Runs when a saved account is removed from a LoginDialog. It drops every matching username from
 * the dialog's list, clears both inputs, refreshes the adapter and hides the dropdown once the
 * list is empty. It then asks the account store to delete the account twice, once without and once
 * with the context, sharing one AccountDeleteCallback.
 */
package com.dornero.android.user.ui;

import android.view.View;

import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.util.AccountManager;

import java.util.Iterator;

final class AccountRemovedCallback implements AccountManager.OnAccountRemovedListener {
    final LoginDialog dialog;

    AccountRemovedCallback(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override // com.dornero.android.user.util.AccountManager.OnAccountRemovedListener
    public final void onAccountRemoved(String username) {
        // With a null or empty list, nothing is removed and both inputs keep their text.
        if (this.dialog.accounts != null && !this.dialog.accounts.isEmpty()) {
            Iterator<LedouAccounts> it = this.dialog.accounts.iterator();
            while (it.hasNext()) {
                LedouAccounts next = it.next();
                if (next.username.equals(username)) {
                    // Iterator.remove drops duplicate entries in the same pass without a
                    // ConcurrentModificationException.
                    it.remove();
                }
            }
            this.dialog.accountInput.setText("");
            this.dialog.passwordInput.setText("");
        }
        this.dialog.accountAdapter.notifyDataSetChanged();
        // With no accounts left, the popup closes and the dropdown arrow is hidden.
        if (this.dialog.accounts.size() == 0) {
            if (this.dialog.accountPopup != null && this.dialog.accountPopup.isShowing()) {
                this.dialog.accountPopup.dismiss();
            }
            this.dialog.dropdownArrow.setVisibility(View.GONE);
        }
        AccountDeleteCallback callback = new AccountDeleteCallback(this, this.dialog.accountStore);
        this.dialog.accountStore.deleteAccount(username, callback);
        this.dialog.accountStore.deleteAccount(this.dialog.context, username, callback);
    }
}
