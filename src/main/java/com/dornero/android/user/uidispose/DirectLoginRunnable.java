package com.dornero.android.user.uidispose;

/**
 * 直接的登陆功能实现
 * 
 */
final class DirectLoginRunnable implements Runnable
{
    final AutoLoginDialog dialog;

    DirectLoginRunnable(AutoLoginDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Same button lock as auto login, but logs in with the token held by the user helper, under
     * the login type stored there. DirectLoginCallback handles the result.
     */
    public final void run()
    {
        if(dialog.autoLogin)
            dialog.loginButton.setEnabled(false);
        DirectLoginCallback callback = new DirectLoginCallback(this);
        dialog.plugin.loginDirectly(callback, dialog.userHelper.getLoginType());
    }
}
