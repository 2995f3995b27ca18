package com.dornero.android.user.ui;

import android.view.View;
import android.widget.Toast;

import com.dornero.android.resource.ResourceUtil;

/**
 * Clicks of SettingPhoneDialog: the title bar's back icon closes it, "change" shows the unbound
 * form again, "confirm" binds the number with the code and password typed.
 */
final class SettingPhoneClickListener implements View.OnClickListener {
    final SettingPhoneDialog dialog;

    SettingPhoneClickListener(SettingPhoneDialog settingPhoneDialog) {
        this.dialog = settingPhoneDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (view.getId()) {
            case SettingPhoneDialog.ACTION_CHANGE_PHONE:
                this.dialog.buildUnboundView();
                return;
            case SettingPhoneDialog.ACTION_CONFIRM:
                this.dialog.hideKeyboard();
                String code = this.dialog.codeInput.getText().toString().trim();
                String password = this.dialog.passwordInput.getText().toString().trim();
                // Same rules as the bind screen of the login flow: a code, and a password of 6 to
                // 12 characters.
                if (code.length() == 0) {
                    Toast.makeText(this.dialog.activity, ResourceUtil.getIdentifier(
                            this.dialog.activity.getPackageName(), "string", "dgc_phone_register_qsryzm"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.length() < 6 || password.length() > 12) {
                    Toast.makeText(this.dialog.activity, ResourceUtil.getIdentifier(
                            this.dialog.activity.getPackageName(), "string", "dgc_phone_register_6_12mm"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                this.dialog.bindAccount(this.dialog.phoneNumber, code, password);
                return;
            default:
                this.dialog.dismiss();
        }
    }
}
