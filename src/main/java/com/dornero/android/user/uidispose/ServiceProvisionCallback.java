/*
 * Receives the sns/serviceprovision response and decides what the agreement dialog's WebView
 * shows: the response body as HTML, or the bundled dgc_error.html page when the request fails or
 * the JSON code is negative.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceProvisionCallback implements ResponseCallback {
    final ServiceAgreementDialog owner;

    ServiceProvisionCallback(ServiceAgreementDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object object) {
        String message = "object:" + object.toString();
        if (SkynetConfig.DEBUG_VERSION && message != null) {
            Log.d("Resq", message.toString());
        }
        // Expects a String payload; that body is what gets displayed.
        String resp = (String) object;
        boolean showBody = true;
        try {
            // A body that is not JSON, or JSON without an int code, throws JSONException and
            // leaves showBody true, so an HTML page is displayed as is. {"code":-1} shows the
            // error page, and {"code":0} is loaded as it is.
            JSONObject json = new JSONObject(resp);
            int responseCode = json.getInt("code");
            if (responseCode < 0) {
                showBody = false;
                message = "code:" + json.getInt("code");
                if (SkynetConfig.DEBUG_VERSION && message != null) {
                    Log.d("Resq", message.toString());
                }
                owner.webView.loadUrl("file:///android_asset/skynet/user/dgc_error.html");
            }
        } catch (JSONException e) {}
        if (showBody) {
            owner.webView.loadData(resp, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public final void onFailure(ServerError error) {
        String message = "error:" + error.toString();
        if (SkynetConfig.DEBUG_VERSION && message != null) {
            Log.d("Resq", message.toString());
        }
        owner.webView.loadUrl("file:///android_asset/skynet/user/dgc_error.html");
    }
}
