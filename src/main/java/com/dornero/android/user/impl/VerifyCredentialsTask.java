/*
 * Fetches the signed-in account from account/verify_credentials and reports it. An Account goes to
 * the callback's onSuccess and then to plugin.onAccountRetrieveSucceeded; an empty result or a
 * ServerError goes to the callback's onFailure. The request is a GET with a 15-second timeout
 * carrying the sdk version, game version, channel id and an init flag. run blocks on the network
 * call.
 */
package com.dornero.android.user.impl;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.net.HttpResponse;
import com.s1.lib.utils.AppInfoUtils;
import com.dornero.android.user.bean.Account;

import java.util.HashMap;

final class VerifyCredentialsTask implements Runnable {
    /**
     * Chooses the retry policy, and whether a 401 is left to the token refresh rather than
     * reported here.
     */
    final boolean allowRetry;
    /**
     * May be null; then only onAccountRetrieveSucceeded sees a successful result.
     */
    final UserPlugin.AccountListener callback;
    /**
     * Sent as init=1 or init=0, and passed on again when TokenRefreshCallback repeats the fetch.
     */
    final boolean isInit;
    final UserPlugin plugin;

    VerifyCredentialsTask(UserPlugin userplugin, boolean isInit, boolean allowRetry,
                          UserPlugin.AccountListener callback) {
        this.plugin = userplugin;
        this.isInit = isInit;
        this.allowRetry = allowRetry;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HashMap hashmap;
        String url;
        com.s1.lib.internal.HttpRequest.HttpRequestBuilder httprequestbuilder;
        HttpResponse httpresponse;
        Object obj;
        hashmap = new HashMap();
        // sdk_version is fixed at 2.0 here rather than read from SkynetCache.
        hashmap.put("sdk_version", "2.0");
        hashmap.put("game_version", AppInfoUtils.getVersionName(plugin.getApplicationContext()));
        hashmap.put("channel_id", SkynetCache.get().getChannelId());
        String init;
        if(isInit) {
            init = "1";
        }
        else {
            init = "0";
        }
        hashmap.put("init", init);
        // With allowRetry set the request runs with this policy, which refreshes the token on a 401;
        // otherwise with the default policy.
        VerifyCredentialsRetryPolicy retrypolicy = new VerifyCredentialsRetryPolicy(this);
        // The same flags value, 257, goes into buildUrl and setFlags.
        url = HttpRequest.HttpRequestBuilder.buildUrl("account/verify_credentials", 257);
        httprequestbuilder = new HttpRequest.HttpRequestBuilder();
        httprequestbuilder.setMethod("GET");
        httprequestbuilder.setFlags(257);
        httprequestbuilder.setTimeout(15000L);
        httprequestbuilder.setUrl(url);
        httprequestbuilder.setParams(hashmap);
        httpresponse = httprequestbuilder.build().execute(
                allowRetry ? retrypolicy : HttpRequest.getDefaultRetryPolicy());
        obj = new ResponseParser(httpresponse).parse(Account.class);
        if(!(obj instanceof ServerError)) {
            // A parse that yields neither an Account nor an error becomes a ServerError carrying
            // the string_login_error text.
            if(obj != null) {
                Account account = (Account)obj;
                if(callback != null) {
                    callback.onSuccess(account);
                }
                // onAccountRetrieveSucceeded runs even when callback is null, and after the
                // callback has run.
                plugin.onAccountRetrieveSucceeded(account);
            }
            else {
                String s2 = "\u8fd4\u56deverify_credentials\u4e3a\u7a7a";
                if(SkynetConfig.DEBUG_VERSION && s2 != null) {
                    Log.e("UserPlugin", s2.toString());
                }
                if(callback != null) {
                    ServerError servererror1 = new ServerError();
                    servererror1.err_detail = plugin.getString("string_login_error");
                    callback.onFailure(servererror1);
                }
            }
        }
        else {
            ServerError servererror = (ServerError)obj;
            // A 401 with allowRetry set reports nothing here: the retry policy's token refresh
            // fetches the account again and answers the callback. Otherwise the callback gets the
            // error, and on a 401 its err_detail is replaced by the string_token_over_time_againt
            // text.
            if((httpresponse.statusCode != 401 || !allowRetry) && callback != null) {
                if(httpresponse.statusCode == 401) {
                    servererror.err_detail = plugin.getString("string_token_over_time_againt");
                }
                callback.onFailure(servererror);
            }
        }
        return;
    }
}
