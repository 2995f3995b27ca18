/*
 * Receives the result of the direct token login started by DirectLoginRunnable and acts on its
 * AutoLoginDialog. On failure it posts the server's error detail, reopens the login view and
 * dismisses at once. On success it posts LoginSuccessRunnable through the plugin, and that
 * runnable greets the user and dismisses the dialog.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.dornero.android.user.bean.Account;
import com.dornero.android.user.impl.UserPlugin;

/**
 * 第三方登陆回调
 */
final class DirectLoginCallback implements UserPlugin.AccountListener
{
    final DirectLoginRunnable runnable;

    DirectLoginCallback(DirectLoginRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public final void onFailure(ServerError error)
    {
        if(SkynetConfig.DEBUG_VERSION)
        {
            Log.d(runnable.dialog.tag, "登陆失败" + error.err_detail);
        }
        runnable.dialog.postMessage(error.err_detail);
        runnable.dialog.plugin.showLoginView();
        runnable.dialog.dismiss();
    }

    @Override
    public final void onSuccess(Account account)
    {
        if(SkynetConfig.DEBUG_VERSION)
        {
            Log.d(runnable.dialog.tag, "第三方token登陆成功");
        }
        runnable.dialog.plugin.post(new LoginSuccessRunnable(this));
        //存储点
        DsStateAPI.onActionReportEvent(Integer.valueOf(1008));
    }
}
