/*
 * Sends the account registration request and hands the parsed outcome back through plugin.post:
 * RegisterSuccessPost for a RegisterInfo, RegisterErrorPost for a ServerError. The form parameters
 * come from the constructor arguments plus the channel id, device identifier and new UDID from
 * SkynetCache and AppInfoUtils. The POST is signed with an Authorization header and executed with
 * the default retry policy. run blocks until the response arrives, so it belongs on a background
 * thread.
 */
package com.dornero.android.user.impl;

import android.text.TextUtils;

import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SignatureUtil;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.net.HttpResponse;
import com.s1.lib.utils.AppInfoUtils;
import com.dornero.android.user.bean.RegisterInfo;

import java.util.HashMap;

final class RegisterTask implements Runnable {
    final String password;
    final UserPlugin plugin;
    final ResponseCallback callback;
    final String type;
    final String username;
    final String verifyCode;

    RegisterTask(UserPlugin userplugin, String type, String username, String verifyCode, String password, ResponseCallback responsecallback) {
        this.plugin = userplugin;
        this.type = type;
        this.username = username;
        this.verifyCode = verifyCode;
        this.password = password;
        this.callback = responsecallback;
    }

    @Override
    public final void run() {
        HashMap hashmap;
        HttpResponse httpresponse;
        Object obj;
        ServerError servererror;
        String url;
        HttpRequest.HttpRequestBuilder httprequestbuilder;
        hashmap = new HashMap();
        // An empty type sends no type field at all.
        if(!TextUtils.isEmpty(type)) {
            hashmap.put("type", type);
        }
        // Only type "3" sends username as mobile together with verify_code. Any other type, or
        // none, sends username as nickname and drops verifyCode. For example, type 3 sends mobile
        // and verify_code, while type 1 sends nickname.
        if(TextUtils.isEmpty(type) || !type.equals("3")) {
            hashmap.put("nickname", username);
        }
        else {
            hashmap.put("mobile", username);
            hashmap.put("verify_code", verifyCode);
        }
        hashmap.put("password", password);
        hashmap.put("channel_id", SkynetCache.get().getChannelId());
        hashmap.put("device_identifier", AppInfoUtils.getDeviceIdentifier(plugin.getApplicationContext()));
        hashmap.put("nudid", SkynetCache.get().getNewUDID());
        httprequestbuilder = new HttpRequest.HttpRequestBuilder();
        // The same flags value, 4352, is passed to buildUrl and to setFlags.
        url = com.s1.lib.internal.HttpRequest.HttpRequestBuilder.buildUrl("account/register", 4352);
        httprequestbuilder.setMethod("POST");
        httprequestbuilder.setUrl(url);
        httprequestbuilder.setFlags(4352);
        httprequestbuilder.setParams(hashmap);
        // The signature is computed over the method and the exact URL set above, so both must
        // match the request actually sent.
        httprequestbuilder.addHeader("Authorization", SignatureUtil.buildAuthorization("POST", url));
        httpresponse = httprequestbuilder.build().execute(HttpRequest.getDefaultRetryPolicy());
        obj = new ResponseParser(httpresponse).parse(RegisterInfo.class);
        if(!(obj instanceof ServerError)) {
            // With a null callback the outcome is dropped. Otherwise it is delivered through
            // plugin.post rather than on this thread.
            if(callback != null) {
                plugin.post(new RegisterSuccessPost(this, obj));
            }
        }
        else {
            servererror = (ServerError)obj;
            if(callback != null) {
                plugin.post(new RegisterErrorPost(this, servererror));
            }
        }
    }
}
