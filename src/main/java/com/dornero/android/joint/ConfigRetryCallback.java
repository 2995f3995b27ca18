/*
 * Handles the reply to a config request: each failure raises the retry counter kept on the shared
 * JointManager. While that counter stays under five, the same request is sent again with the
 * stored path, params and listener.
 */
package com.dornero.android.joint;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

import java.util.HashMap;

//重试次数5次
final class ConfigRetryCallback implements ResponseCallback
{
    final JointManager manager;
    final JointManager.RequestCallback listener;
    final String path;
    final HashMap params;

    ConfigRetryCallback(JointManager jointManager, JointManager.RequestCallback requestcallback, String requestPath, HashMap hashmap)
    {
        manager = jointManager;
        listener = requestcallback;
        path = requestPath;
        params = hashmap;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        if(listener != null)
        {
            JointManager.RequestCallback callback = listener;
        }
    }

    @Override
    public final void onFailure(ServerError servererror)
    {
        // The counter lives on the manager, so every callback it creates shares it. If it starts
        // at 0, failures one to four resend and the fifth stops. The error line is logged on each
        // failure, retried or not, in debug builds only.
        manager.retryCount = 1 + manager.retryCount;
        if(manager.retryCount < 5)
        {
            manager.requestConfig(path, params, listener);
        }
        Object obj = "initSdk error";
        String tag = manager.logTag;
        if(SkynetConfig.DEBUG_VERSION)
        {
            if(obj != null)
            {
                Log.e(tag, obj.toString());
            }
        }
    }
}
