package com.dornero.android.user.uidispose;

/**
 * Posted from DirectLoginCallback.onSuccess. It greets the current account, then closes the
 * dialog.
 */
final class LoginSuccessRunnable implements Runnable
{
    final DirectLoginCallback callback;

    LoginSuccessRunnable(DirectLoginCallback callback)
    {
        this.callback = callback;
    }

    public final void run()
    {
        AutoLoginDialog logindialog = callback.runnable.dialog;
        String s = logindialog.currentAccount.username;
        logindialog.showMessage(s);
        callback.runnable.dialog.dismiss();
    }
}
