/*
 * On each selection it resets the dialog's areaCode, then sets it from the region name at that
 * position in areaCodes, so the prefix matches the last pick.
 */
package com.dornero.android.user.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps the picked region to the prefix put before the typed number: 臺灣 none, 香港 852, 澳門 853.
 */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final SettingPhoneDialog dialog;

    SpinnerSelectionListener(SettingPhoneDialog settingPhoneDialog) {
        this.dialog = settingPhoneDialog;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Resetting first means a region not matched below, such as 臺灣, leaves an empty prefix
        // rather than the previous pick's one.
        this.dialog.areaCode = "";
        if (this.dialog.areaCodes.get(position).equals("香港")) {
            this.dialog.areaCode = "852";
        } else if (this.dialog.areaCodes.get(position).equals("澳門")) {
            this.dialog.areaCode = "853";
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
