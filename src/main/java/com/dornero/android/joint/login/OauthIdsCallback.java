/*
 * Handles the OAuth response for a social login. It reads token_key and token_secret from result,
 * caches the whole response under ledoucall, saves the pair encrypted under the SNS id when one is
 * known, and continues with loginWithTokens. A failed request or an unreadable response posts
 * STATE_ERROR.
 */
package com.dornero.android.joint.login;

import android.util.Log;
import android.widget.Toast;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.JointManager;
import com.dornero.android.joint.api.ApiPlugin;

import java.util.Map;

import org.json.JSONObject;

final class OauthIdsCallback
implements ResponseCallback {
    final JointLoginManager owner;

    OauthIdsCallback(JointLoginManager loginManager) {
        this.owner = loginManager;
    }

    @Override
    public final void onSuccess(Object response) {
        try {
            Log.d("LoginChoose", "requestIdsOauth()-> onSuccess()....");
            JSONObject result = new JSONObject(response.toString()).getJSONObject("result");
            String tokenKey = result.getString("token_key");
            String tokenSecret = result.getString("token_secret");
            SkynetCache.get().put("ledoucall", response);
            Map map = ApiPlugin.getInstance().getSnsLoginInfo();
            // Saving here lets the next login with this SNS id reuse the tokens through
            // loadAccount instead of making another OAuth request.
            if (map != null && map.containsKey("id")) {
                String snsId = (String)map.get("id");
                SocialAccountStore.getInstance(this.owner.activity).saveAccount(snsId, tokenKey, tokenSecret);
            }
            // Unlike the stored-token path in innerHandler, an error here requests no new tokens,
            // so a rejected fresh pair ends the attempt with a toast and STATE_ERROR.
            this.owner.loginWithTokens(tokenKey, tokenSecret, new PluginResultHandler(){

                @Override
                public void onHandlePluginResult(PluginResult pluginResult) {
                    // The cast relies on LoginResultCallback.onFailure passing a ServerError as the
                    // raw message.
                    if (pluginResult.getStatus() == PluginResult.Status.ERROR) {
                        if (owner.loadingView != null) {
                            owner.loadingView.cancel();
                        }
                        ServerError serverError = (ServerError)pluginResult.getRawMessage();
                        // runOnUiThread puts the Toast on the activity's UI thread, whichever
                        // thread reports the failure.
                        owner.activity.runOnUiThread(() -> Toast.makeText(owner.activity, serverError.err_detail, Toast.LENGTH_SHORT).show());
                        owner.postStatus(JointLoginManager.STATE_ERROR);
                        Log.e("LoginChoose", "requestIdsOauth->login->onHandlePluginResult:" + serverError);
                    }
                }
            });
        }
        catch (Exception exception) {
            // Missing result keys, a body that is not JSON, or a null response all end here with
            // STATE_ERROR.
            Log.e("LoginChoose", "parse response json happen exception.", exception);
            this.owner.postStatus(JointLoginManager.STATE_ERROR);
        }
    }

    @Override
    public final void onFailure(ServerError serverError) {
        Log.e("LoginChoose", "requestIdsOauth->login:" + serverError);
        this.owner.postStatus(JointLoginManager.STATE_ERROR);
    }
}
