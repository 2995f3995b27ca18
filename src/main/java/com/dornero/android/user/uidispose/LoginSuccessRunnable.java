/*
 * Posted by DirectLoginCallback after a successful login. It shows the current account's username
 * through the dialog and then dismisses it.
 */
package com.dornero.android.user.uidispose;

final class LoginSuccessRunnable implements Runnable
{
    final DirectLoginCallback callback;

    LoginSuccessRunnable(DirectLoginCallback callback)
    {
        this.callback = callback;
    }

    public final void run()
    {
        callback.runnable.dialog.showMessage(callback.runnable.dialog.currentAccount.username);
        callback.runnable.dialog.dismiss();
    }
}
