/*
 * Maps the country picked in the phone-number spinner of RetrievePasswordPhoneNumberUI to the
 * dialing prefix stored in its areaCode, which VerifyClickListener later puts in front of the
 * typed number.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.widget.AdapterView;

final class CountrySelectListener implements AdapterView.OnItemSelectedListener {
	final RetrievePasswordPhoneNumberUI owner;

	CountrySelectListener(RetrievePasswordPhoneNumberUI ui) {
		owner = ui;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reset first so that a name matched by no branch leaves no prefix; the first entry also
		// maps to an empty prefix. Matching is by exact string, so these names must equal the ones
		// added to countryNames.
		owner.areaCode = "";
		if (owner.countryNames.get(position).equals("台灣")) {
			owner.areaCode = "";
		} else if (owner.countryNames.get(position).equals("香港")) {
			owner.areaCode = "852";
		} else if (owner.countryNames.get(position).equals("澳門")) {
			owner.areaCode = "853";
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
