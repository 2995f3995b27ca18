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
            String s = runnable.dialog.tag;
            String s1 = (new StringBuilder()).append("登陆失败").append(error.err_detail).toString();
            if(s1 != null)
                Log.d(s, s1.toString());
        }
        AutoLoginDialog logindialog = runnable.dialog;
        String s2 = error.err_detail;
        logindialog.postMessage(s2);
        logindialog.plugin.showLoginView();
        runnable.dialog.dismiss();
    }

    @Override
    public final void onSuccess(Account account)
    {
        if(SkynetConfig.DEBUG_VERSION)
        {
            String s = runnable.dialog.tag;
            String s1 = (new StringBuilder()).append("第三方token登陆成功").toString();
            if(s1 != null)
                Log.d(s, s1.toString());
        }
        LoginSuccessRunnable r = new LoginSuccessRunnable(this);
        runnable.dialog.plugin.post(r);
        //存储点
        DsStateAPI.onActionReportEvent(Integer.valueOf(1008));
    }
}
