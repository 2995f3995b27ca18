/*
 * When run, hands the stored result handler a CANCEL result stating that the plugin SDK has not
 * logged in.
 */
package com.dornero.android.joint;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

final class NotLoggedInRunnable implements Runnable
{
    final JointManager manager;
    final PluginResultHandler handler;

    NotLoggedInRunnable(JointManager jointManager, PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        handler = pluginresulthandler;
    }

    @Override
    public final void run()
    {
        // Running with a null handler does nothing.
        if(handler != null)
        {
            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL, "plugin sdk has not login."));
        }
    }
}
