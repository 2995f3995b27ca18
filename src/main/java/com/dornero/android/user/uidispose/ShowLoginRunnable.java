/*
 * Skips any login attempt: it opens the plugin's normal login view, then dismisses the auto-login
 * dialog.
 */
package com.dornero.android.user.uidispose;

/**
 * 不登陆，直接去正常登陆界面，登陆的实现
 */
final class ShowLoginRunnable implements Runnable
{
    final AutoLoginDialog dialog;

    ShowLoginRunnable(AutoLoginDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void run()
    {
        dialog.plugin.showLoginView();
        dialog.dismiss();
    }
}
