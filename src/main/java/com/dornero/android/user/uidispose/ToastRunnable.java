/*
 * Wraps a message so it can be posted as a Runnable and shown later as a toast. The
 * AutoLoginDialog supplies the activity used as the toast's context.
 */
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
     * A long toast, shown on the dialog's activity.
     */
    public final void run()
    {
        Toast.makeText(dialog.activity, message, Toast.LENGTH_LONG).show();
    }
}
