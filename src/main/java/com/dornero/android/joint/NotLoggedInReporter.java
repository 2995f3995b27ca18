/*
 * Reports to the given result handler that the plugin SDK has no login, as a CANCEL result
 * carrying a fixed message.
 */
package com.dornero.android.joint;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

final class NotLoggedInReporter implements Runnable
{
    final JointManager manager;
    final PluginResultHandler handler;

    NotLoggedInReporter(JointManager jointManager, PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        handler = pluginresulthandler;
    }

    @Override
    public final void run()
    {
        // When the handler is null, nothing is sent and run returns.
        if(handler != null)
        {
            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL, "plugin sdk has not login."));
        }
    }
}
