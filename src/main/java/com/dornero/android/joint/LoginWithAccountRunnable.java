package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.login.JointLoginManager;

//登录
final class LoginWithAccountRunnable implements Runnable
{
    final JointManager manager;
    final Activity activity;
    final String extraInfo;
    final PluginResultHandler handler;

    LoginWithAccountRunnable(JointManager jointManager, Activity activity1, String extra, PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        activity = activity1;
        extraInfo = extra;
        handler = pluginresulthandler;
    }

    /**
     * Starts a login with the given extra info through JointLoginManager. The handler passed in
     * receives the result.
     */
    @Override
    public final void run()
    {
        JointLoginManager.getInstance().startLogin(activity, extraInfo, handler);
    }
}
