package com.dornero.android.user.uidispose;

import android.widget.Toast;

final class ToastRunnable implements Runnable
{
    final AutoLoginDialog dialog;
    final String message;

    ToastRunnable(AutoLoginDialog autoLoginDialog, String message)
    {
        this.dialog = autoLoginDialog;
        this.message = message;
    }

    /**
     * The value 1 is Toast.LENGTH_LONG. The toast is shown on the dialog's activity.
     */
    public final void run()
    {
        Toast.makeText(dialog.activity, message, 1).show();
    }
}
