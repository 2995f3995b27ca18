/*
 * Maps the region chosen in the binding dialog's spinner to its dial code, stored in the dialog's
 * areaCode.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.widget.AdapterView;

final class CountryCodeSelectListener implements AdapterView.OnItemSelectedListener {

	CountryCodeSelectListener(BindingPhoneDialog bindPhoneDialog) {
		owner = bindPhoneDialog;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Cleared first so an unmatched name leaves it empty; for example position 1, 香港, yields
		// 852, while 臺灣 stays empty.
		owner.areaCode = "";
		if (owner.countryNames.get(position).equals("臺灣")) {
			owner.areaCode = "";
		} else if (owner.countryNames.get(position).equals("香港")) {
			owner.areaCode = "852";
		} else if (owner.countryNames.get(position).equals("澳門")) {
			owner.areaCode = "853";
		}

	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}

	final BindingPhoneDialog owner;
}
