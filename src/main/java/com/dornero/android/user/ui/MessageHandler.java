/*
 * Runs on the main looper, so any thread may send it messages that touch the resend button. A
 * countdown is a chain of MSG_SHOW_CODE messages, each scheduling the next through
 * sendDelayedMessage.
 */
package com.dornero.android.user.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The resend countdown of SettingPhoneDialog: ACTION_RESEND_CODE locks the resend button for 60
 * s, each MSG_SHOW_CODE shows the seconds left and, at 0, unlocks it again.
 */
final class MessageHandler extends Handler {
    final SettingPhoneDialog dialog;

    MessageHandler(SettingPhoneDialog settingPhoneDialog) {
        super(Looper.getMainLooper());
        this.dialog = settingPhoneDialog;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case SettingPhoneDialog.ACTION_RESEND_CODE:
                // Dropping pending ticks first means a new resend restarts at 60 instead of
                // running two countdowns at once.
                removeMessages(SettingPhoneDialog.MSG_SHOW_CODE);
                this.dialog.resendButton.setEnabled(false);
                this.dialog.resendButton.setText("60S");
                // 60 is already shown, so the first tick carries 59; arg2 is passed along
                // unchanged.
                this.dialog.sendDelayedMessage(59, msg.arg2);
                return;
            case SettingPhoneDialog.MSG_SHOW_CODE:
                // For example, a tick with 1 shows "1S" and schedules 0, and the tick with 0
                // re-enables the button and shows the resend text.
                if (msg.arg1 > 0) {
                    this.dialog.resendButton.setText(msg.arg1 + "S");
                    this.dialog.sendDelayedMessage(msg.arg1 - 1, msg.arg2);
                } else {
                    this.dialog.resendButton.setEnabled(true);
                    this.dialog.resendButton.setText(
                            this.dialog.plugin.getResourceManager().getString("dgc_obtain_againt"));
                }
                return;
            default:
                return;
        }
    }
}
