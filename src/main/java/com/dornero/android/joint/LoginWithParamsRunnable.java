package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.login.JointLoginManager;

//登录
final class LoginWithParamsRunnable implements Runnable
{
    final JointManager manager;
    final Activity activity;
    final String username;
    final String password;
    final PluginResultHandler handler;

    LoginWithParamsRunnable(JointManager jointManager, Activity activity1, String name, String pass, 
            PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        activity = activity1;
        username = name;
        password = pass;
        handler = pluginresulthandler;
    }

    /**
     * Starts a login through JointLoginManager with the given name and password. The outcome goes to
     * the handler passed in.
     */
    @Override
    public final void run()
    {
        JointLoginManager.getInstance().startLoginWithExtra(activity, username, password, handler);
    }
}
