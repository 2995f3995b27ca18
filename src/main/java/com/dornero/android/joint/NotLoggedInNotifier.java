/*
 * Runnable that tells a result handler the plugin SDK has no login by sending it a CANCEL result
 * with a fixed message.
 */
package com.dornero.android.joint;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

final class NotLoggedInNotifier implements Runnable
{
    final JointManager manager;
    final PluginResultHandler handler;

    NotLoggedInNotifier(JointManager jointManager, PluginResultHandler pluginresulthandler)
    {
        manager = jointManager;
        handler = pluginresulthandler;
    }

    @Override
    public final void run()
    {
        // A null handler makes running this a no-op.
        if(handler != null)
        {
            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL, "plugin sdk has not login."));
        }
    }
}
