/*
 * On a click in a BindingPhoneDialog, hides the soft keyboard and builds the full phone number
 * from the dialog's area code and the trimmed input. It logs the number in debug builds and asks
 * the dialog to request a verification code only when PhoneValidator accepts the number.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.s1.lib.config.SkynetConfig;
import com.dornero.android.user.util.PhoneValidator;

final class BindingPhoneVerifyClickListener implements View.OnClickListener {

    final BindingPhoneDialog owner;

    BindingPhoneVerifyClickListener(BindingPhoneDialog dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.owner.activity.getSystemService("input_method");
        try {
            // Hiding the keyboard is best-effort; any exception is ignored so that building and
            // validating the number still run.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
        String areaCodeString = this.owner.areaCode;
        String phone = this.owner.phoneInput.getText().toString().trim();
        this.owner.phoneNumber = areaCodeString + phone;
        // Spaces are stripped after joining, so area code "01" and input "234 5678" give
        // "012345678".
        this.owner.phoneNumber = this.owner.phoneNumber.replaceAll(" ", "");
        String logTag = this.owner.logTag;
        String message = String.valueOf(this.owner.phoneNumber);
        if (SkynetConfig.DEBUG_VERSION && this.owner.phoneNumber != null) {
            Log.d(logTag, message.toString());
        }
        if (PhoneValidator.isValid(this.owner.activity, this.owner.phoneNumber)) {
            this.owner.requestVerifyCode(this.owner.phoneNumber);
        }
    }
}
