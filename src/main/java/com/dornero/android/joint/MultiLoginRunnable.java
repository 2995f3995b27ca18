package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.multi.ShareFactory;

import java.util.Map;

final class MultiLoginRunnable implements Runnable
{
    final JointManager manager;
    final PluginResultHandler handler;
    final Activity activity;
    final String channel;
    final Map params;

    MultiLoginRunnable(JointManager jointManager, PluginResultHandler pluginresulthandler, Activity activity1, String channelName, Map map)
    {
        manager = jointManager;
        handler = pluginresulthandler;
        activity = activity1;
        channel = channelName;
        params = map;
    }

    /**
     * Starts share2 for the channel with the caller's params. JointManager$14$1 is given this
     * runnable, which holds the handler and activity.
     */
    @Override
    public final void run()
    {
        JointManager$14$1 callback = new JointManager$14$1(this);
        ShareFactory.getInstance().share2(activity, channel, params, callback);
    }
}
