package com.dornero.android.user.uidispose;

/**
 * 自动登录的实现
 */
final class AutoLoginRunnable implements Runnable
{
    final AutoLoginDialog dialog;

    AutoLoginRunnable(AutoLoginDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * The button is locked only when autoLogin is set. The outcome arrives through
     * BackgroundLoginCallback.
     */
    public final void run()
    {
        if(dialog.autoLogin)
            dialog.loginButton.setEnabled(false);
        BackgroundLoginCallback callback = new BackgroundLoginCallback(this);
        dialog.plugin.backgroundLogin(callback);
    }
}
