package com.dornero.android.user.ui;

import android.widget.Toast;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

/**
 * Answer to a bindPhone code request of SettingPhoneDialog. The first code opens the code and
 * password form; a resent one restarts the countdown. On failure the button that asked can be
 * used again.
 */
final class GetCodeCallback implements ResponseCallback {
    final SettingPhoneDialog.GetCodeListener listener;

    GetCodeCallback(SettingPhoneDialog.GetCodeListener getCodeListener) {
        this.listener = getCodeListener;
    }

    @Override // com.s1.lib.internal.ResponseCallback
    public final void onSuccess(Object result) {
        if (this.listener.codeType == SettingPhoneDialog.ACTION_GET_CODE) {
            this.listener.dialog.buildBindView();
        } else {
            this.listener.dialog.handler.sendEmptyMessage(SettingPhoneDialog.ACTION_RESEND_CODE);
        }
    }

    @Override // com.s1.lib.internal.ResponseCallback
    public final void onFailure(ServerError error) {
        Toast.makeText(this.listener.dialog.activity, error.err_detail, Toast.LENGTH_SHORT).show();
        if (this.listener.codeType == SettingPhoneDialog.ACTION_GET_CODE) {
            this.listener.dialog.getCodeButton.setClickable(true);
        }
    }
}
