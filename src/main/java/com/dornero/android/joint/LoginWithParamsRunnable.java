package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.login.JointLoginManager;

//登录
final class LoginWithParamsRunnable implements Runnable
{
    final JointManager manager;
    final Activity activity;
    final String extraInfo;
    final String userType;
    final PluginResultHandler handler;

    LoginWithParamsRunnable(JointManager jointManager, Activity activity1, String extra, String type, 
            PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        activity = activity1;
        extraInfo = extra;
        userType = type;
        handler = pluginresulthandler;
    }

    /**
     * Starts a login through JointLoginManager with the given extra info and user type. The outcome goes to
     * the handler passed in.
     */
    @Override
    public final void run()
    {
        JointLoginManager.getInstance().startLoginWithExtra(activity, extraInfo, userType, handler);
    }
}
