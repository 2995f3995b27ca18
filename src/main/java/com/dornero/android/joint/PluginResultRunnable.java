/*
 * Delivers a given status and data to a result handler as a single PluginResult when run.
 */
package com.dornero.android.joint;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

final class PluginResultRunnable implements Runnable
{
    final JointManager manager;
    final PluginResultHandler handler;
    final PluginResult.Status status;
    final Object data;

    PluginResultRunnable(JointManager jointManager, PluginResultHandler pluginresulthandler, PluginResult.Status status1, Object obj)
    {
        manager = jointManager;
        handler = pluginresulthandler;
        status = status1;
        data = obj;
    }

    @Override
    public final void run()
    {
        // Unlike the not-logged-in runnables, this has no null check: the handler must be non-null
        // or run throws NullPointerException.
        handler.onHandlePluginResult(new PluginResult(status, data));
    }
}
