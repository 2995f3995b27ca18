/*
 * Runs one signed HTTP request for a caller-supplied method and URL and hands the parsed response
 * to a ResponseCallback. Relative paths get the feed server prefix, and the Authorization header
 * is signed over the method and that final URL. On a non-error response it also tries to read
 * result.nickname from the body and stores it in SkynetCache before calling onSuccess, so later
 * readers of the cached nickname see the server's value.
 */
package com.dornero.android.joint.api;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.net.HttpResponse;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SignatureUtil;
import com.s1.lib.internal.SkynetCache;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchNicknameTask
implements Runnable {
    final String method;
    final String urlOrPath;
    final HashMap params;
    final ResponseCallback callback;
    final ApiPlugin manager;

    FetchNicknameTask(ApiPlugin apiPlugin, String method, String urlOrPath, HashMap params, ResponseCallback callback) {
        this.manager = apiPlugin;
        this.method = method;
        this.urlOrPath = urlOrPath;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder();
        httpRequestBuilder.setMethod(this.method);
        // Relative paths are resolved against the feed server
        String url = this.urlOrPath.startsWith("http") ? this.urlOrPath : SkynetConfig.SKYNET_FEED_URL + this.urlOrPath;
        httpRequestBuilder.setUrl(url);
        httpRequestBuilder.setParams(this.params);
        httpRequestBuilder.setTimeout(20000L);
        // The signature covers the resolved URL, so it has to be computed after the prefix step; a
        // relative path is signed as the full feed URL.
        httpRequestBuilder.addHeader("Authorization", SignatureUtil.sign(this.method, url));
        HttpResponse httpResponse = httpRequestBuilder.build().execute(HttpRequest.getDefaultRetryPolicy());
        Object object = new ResponseParser(httpResponse).parse(null);
        // A ServerError goes only to onFailure, and nothing is cached.
        if (object instanceof ServerError) {
            ServerError serverError = (ServerError)object;
            if (this.callback != null) {
                this.callback.onFailure(serverError);
            }
        } else if (this.callback != null) {
            // Nickname parsing and caching happen only on this branch, so with a null callback the
            // response is neither parsed nor cached.
            try {
                JSONObject json = new JSONObject(object.toString());
                String nickname = json.getJSONObject("result").getString("nickname");
                SkynetCache.get().put("nickname", nickname);
                SkynetCache.get().commit();
            }
            catch (JSONException jsonException) {
                // A body without result or result.nickname lands in this catch, and onSuccess
                // below still receives the unparsed response.
                if (SkynetConfig.DEBUG_VERSION && "====no nickname=====" != null) {
                    Log.d("ApiPlugin", "====no nickname=====".toString());
                }
            }
            this.callback.onSuccess(object);
        }
    }
}
