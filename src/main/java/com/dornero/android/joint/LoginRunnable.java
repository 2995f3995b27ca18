/*
 * Packs an activity and a result handler into a Runnable so the default login flow can start
 * later. When run, it passes both to the JointLoginManager singleton, and the login result goes to
 * that handler.
 */
package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.login.JointLoginManager;

//登录
final class LoginRunnable implements Runnable
{
    final JointManager manager;
    final Activity activity;
    final PluginResultHandler handler;

    LoginRunnable(JointManager jointManager, Activity activity1, PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        activity = activity1;
        handler = pluginresulthandler;
    }

    /**
     * Starts the default login flow through JointLoginManager. The given handler receives the result.
     */
    @Override
    public final void run()
    {
        JointLoginManager.getInstance().startLoginDefault(activity, handler);
    }
}
