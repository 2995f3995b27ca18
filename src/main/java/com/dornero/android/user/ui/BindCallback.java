package com.dornero.android.user.ui;

import android.widget.Toast;

import com.dornero.android.user.bean.PrivacyInfo;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

/**
 * Answer to accounts/accountBind of SettingPhoneDialog: on success the number is recorded as the
 * account's active mobile and the dialog shows the bound state.
 */
final class BindCallback implements ResponseCallback {
    final SettingPhoneDialog dialog;
    final String phone;

    BindCallback(SettingPhoneDialog settingPhoneDialog, String phone) {
        this.dialog = settingPhoneDialog;
        this.phone = phone;
    }

    @Override // com.s1.lib.internal.ResponseCallback
    public final void onSuccess(Object result) {
        Toast.makeText(this.dialog.activity, this.dialog.plugin.getResourceManager()
                .getString("dgc_bind_telphone_number_success") + this.phone, Toast.LENGTH_SHORT).show();
        PrivacyInfo info = this.dialog.plugin.getPrivacyInfo();
        if (info != null) {
            info.mobile = this.phone;
            info.is_mobile_activate = true;
        }
        this.dialog.buildBoundView();
    }

    @Override // com.s1.lib.internal.ResponseCallback
    public final void onFailure(ServerError error) {
        Toast.makeText(this.dialog.activity, error.err_detail, Toast.LENGTH_SHORT).show();
    }
}
