/*
 * Deletes one saved account when the delete icon on its dropdown row is tapped. It asks the
 * account store to remove that username, clears the login fields if they show that account, then
 * drops the row from the shared list and refreshes the adapter.
 */
package com.dornero.android.user.uidispose;

import android.view.View;


final class AccountDeleteClickListener implements View.OnClickListener {
AccountDeleteClickListener(final LoginPanel.AccountListAdapter adapter, int position) {
	this.adapter = adapter;
	this.position = position;
}

public final void onClick(View v) {
	AccountRemoveCallback removeCallback = new AccountRemoveCallback(this, this.adapter.panel.accountStore);
	this.adapter.panel.accountStore.deleteAccount(this.adapter.panel.accounts.get(this.position).username, removeCallback);
	this.adapter.panel.accountStore.deleteAccount(this.adapter.panel.activity, this.adapter.panel.accounts.get(this.position).username, removeCallback);
	// This check must run before the removal below, because afterwards the position points at
	// another account or past the end of the list.
	if (this.adapter.panel.accounts.get(this.position).username.equals(this.adapter.panel.usernameField.getText().toString().trim())) {
		this.adapter.panel.usernameField.setText("");
		this.adapter.panel.passwordField.setText("");
	}

	this.adapter.panel.accounts.remove(this.position);
	this.adapter.panel.adapter.notifyDataSetChanged();
	// When no accounts are left, the popup is closed if it is open and the arrow is hidden (8 is
	// View.GONE).
	if (this.adapter.panel.accounts.size() == 0) {
		if (this.adapter.panel.dropdown != null && this.adapter.panel.dropdown.isShowing()) {
			this.adapter.panel.dropdown.dismiss();
		}

		this.adapter.panel.comboArrow.setVisibility(8);
	}

}

final LoginPanel.AccountListAdapter adapter;
final int position;
}
