package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.login.JointLoginManager;

//登录
final class LoginWithAccountRunnable implements Runnable
{
    final JointManager manager;
    final Activity activity;
    final String username;
    final PluginResultHandler handler;

    LoginWithAccountRunnable(JointManager jointManager, Activity activity1, String name, PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        activity = activity1;
        username = name;
        handler = pluginresulthandler;
    }

    /**
     * Starts a login for the given account name through JointLoginManager. The handler passed in
     * receives the result.
     */
    @Override
    public final void run()
    {
        JointLoginManager.getInstance().startLogin(activity, username, handler);
    }
}
