/*
 * Selecting a dropdown row copies that account into the login fields through fillAccount. The
 * popup is dismissed in every case, even when the list is empty.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.widget.AdapterView;


final class AccountItemClickListener implements AdapterView.OnItemClickListener {
AccountItemClickListener(LoginPanel panel) {
	this.panel = panel;
}

public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	if (this.panel.accounts != null && !this.panel.accounts.isEmpty()) {
		this.panel.fillAccount(this.panel.accounts.get(position));
	}

	this.panel.dropdown.dismiss();
}

final LoginPanel panel;
}
