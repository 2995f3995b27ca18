/*
 * Starts a guest login through the UserPlugin singleton and dismisses the dialog straight away,
 * without waiting for the login's result.
 */
package com.dornero.android.user.uidispose;

import com.dornero.android.user.impl.UserPlugin;

final class GuestLoginRunnable implements Runnable
{
    final AutoLoginDialog dialog;

    GuestLoginRunnable(AutoLoginDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void run()
    {
        if(dialog.autoLogin)
            dialog.loginButton.setEnabled(false);//先不允许点击
        UserPlugin.getInstance().guestLogin();//直接进行游乐登陆逻辑
        dialog.dismiss();
    }
}
