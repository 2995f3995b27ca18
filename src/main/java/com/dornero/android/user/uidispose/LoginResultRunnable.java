/*
 * Applies the outcome of a background login to the AutoLoginDialog reached through
 * callback.runnable.dialog. On OK it reports the success event, saves refreshed credentials for
 * online games and greets the current account by name. Otherwise it checks the message to decide
 * whether to show it as an error, then reopens the normal login view. The dialog is dismissed on
 * both paths.
 */
package com.dornero.android.user.uidispose;

import android.content.Context;
import android.util.Log;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.PluginResult;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.util.AccountManager;

import org.json.JSONObject;

/**
 * 登陆结果的回调
 */
final class LoginResultRunnable implements Runnable
{
    final BackgroundLoginCallback callback;
    final PluginResult result;

    LoginResultRunnable(BackgroundLoginCallback callback, PluginResult result)
    {
        this.callback = callback;
        this.result = result;
    }

    public final void run()
    {
        boolean execute = true;
        AutoLoginDialog dialog = callback.runnable.dialog;
        if(result.getStatus() == PluginResult.Status.OK)
        {
            DsStateAPI.onActionReportEvent(Integer.valueOf(1008));//存储点
            if(SkynetConfig.DEBUG_VERSION)//如果是debug，打印好
            {
                String s = dialog.tag;
                String s1 = (new StringBuilder()).append("后台登陆成功").append(result.getMessage()).toString();
                if(s1 != null)
                    Log.d(s, s1.toString());
            }
            // Only online games save the account. Username, token and secret are copied from the
            // plugin's user helper into currentAccount, and then AccountManager stores that
            // object.
            if(SkynetConfig.isOnlineGame())
            {
                dialog.currentAccount.username = dialog.plugin.getUserHelper().getUsername();
                dialog.currentAccount.token = dialog.plugin.getUserHelper().getToken();
                dialog.currentAccount.secret = dialog.plugin.getUserHelper().getSecret();
                AccountManager manager = AccountManager.getInstance();
                Context context = dialog.plugin.getApplicationContext();
                LedouAccounts account = dialog.currentAccount;
                manager.saveAccount(context, account);
            }
            String s2 = dialog.currentAccount.username;
            dialog.showMessage(s2);
        } else
        {
            boolean flag;
            if(SkynetConfig.DEBUG_VERSION)//debug version
            {
                String s3 = dialog.tag;
                String s4 = (new StringBuilder()).append("后台登陆失败").append(result.getMessage()).toString();
                if(s4 != null)
                    Log.d(s3, s4.toString());
            }
            try
            {
                // The failure message may be JSON. {"result":{"code":1}} sets flag and hides the
                // message. A non-JSON message such as "timeout" throws, lands in the catch and is
                // shown.
                JSONObject json = new JSONObject(result.getMessage());
                if(json.has("result"))
                {
                    Object o = json.get("result");
                    // result must be a nested object whose code is exactly 1. A missing code makes
                    // getInt throw, and the catch turns that into false.
                    if((o instanceof JSONObject) && ((JSONObject)o).getInt("code") == 1)
                        flag = execute;
                    else
                        flag = false;
                } else
                {
                    flag = false;
                }
            }
            catch(Exception e1)
            {
                if(SkynetConfig.DEBUG_VERSION)
                    e1.printStackTrace();
                flag = false;
            }
            if(!flag)
            {
                String s5 = result.getMessage();
                dialog.postMessage(s5);
            }
            dialog.plugin.showLoginView();
        }
        // Runs last on both branches, after any message or login view has been requested.
        dialog.dismiss();
    }
}
