package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.multi.ShareFactory;

import java.util.Map;

final class ShareRunnable implements Runnable
{
    final JointManager manager;
    final PluginResultHandler handler;
    final Activity activity;
    final String channel;
    final Map params;

    ShareRunnable(JointManager jointManager, PluginResultHandler pluginresulthandler, Activity activity1, String channelName, Map map)
    {
        manager = jointManager;
        handler = pluginresulthandler;
        activity = activity1;
        channel = channelName;
        params = map;
    }

    /**
     * Starts share for the channel with the caller's params. ShareResultHandler is given this
     * runnable, which holds the handler and activity.
     */
    @Override
    public final void run()
    {
        ShareFactory.getInstance().share(activity, channel, params, new ShareResultHandler(this));
    }
}
