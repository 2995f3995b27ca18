/*
 * Performs one HTTP request with the given method, path and params when run, signed with an
 * Authorization header. It then parses the response and hands the parsed object, or a ServerError,
 * to the callback. The request runs inside run, and the callback is invoked there before run
 * returns.
 */
package com.dornero.android.joint;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.net.HttpResponse;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SignatureUtil;

import java.util.HashMap;

final class SignedRequestRunnable implements Runnable
{
    final JointManager manager;
    final String method;
    final String path;
    final HashMap params;
    final ResponseCallback callback;

    SignedRequestRunnable(JointManager jointManager, String requestMethod, String requestPath, HashMap hashmap, ResponseCallback responsecallback)
    {
        manager = jointManager;
        method = requestMethod;
        path = requestPath;
        params = hashmap;
        callback = responsecallback;
    }

    @Override
    public final void run()
    {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setMethod(method);
        String url;
        // relative paths are resolved against the feed URL
        if(path.startsWith("http"))
        {
            url = path;
        } else
        {
            // For example, a path of /config becomes SKYNET_FEED_URL followed by /config. A path
            // starting with https also matches the prefix and is used unchanged.
            url = SkynetConfig.SKYNET_FEED_URL + path;
        }
        builder.setUrl(url);
        builder.setParams(params);
        builder.setTimeout(20000L);
        // The signature covers the resolved URL, so the URL must be settled before this line.
        builder.addHeader("Authorization", SignatureUtil.sign(method, url));
        HttpResponse response = builder.build().execute(HttpRequest.getClient());
        Object obj1 = new ResponseParser(response).parse((Class) null);
        // A ServerError from the parser marks failure, and any other parsed object counts as
        // success.
        if(obj1 instanceof ServerError)
        {
            ServerError error = (ServerError)obj1;
            // With a null callback the result is dropped.
            if(callback != null)
            {
                callback.onFailure(error);
            }
        } else
        {
            if(callback != null)
            {
                callback.onSuccess(obj1);
                return;
            }
        }
    }
}
