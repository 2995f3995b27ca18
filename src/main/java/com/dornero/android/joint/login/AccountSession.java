/*
 * Holds the logged-in Account parsed from JSON, an in-memory token-ready flag and the token store.
 * It persists OAuth tokens to both LoginStore and SkynetCache and starts account and social-id
 * requests on the HTTP executor.
 */
package com.dornero.android.joint.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.SkynetCache;
import com.dornero.android.user.bean.Account;
import com.dornero.android.user.bean.SocialLoginId;

import java.util.HashMap;

public final class AccountSession {
    Account account;
    LoginStore tokenStore;
    /**
     * Only setTokenReady changes this flag; it is not read back from the cached is_token_ready
     * value that saveTokens writes.
     */
    private boolean tokenReady;

    AccountSession(Context context) {
        this.tokenStore = new LoginStore(context);
    }

    public final void requestSession(boolean refresh, boolean silent, String extraInfo, ResponseCallback responseCallback) {
        HttpRequest.getExecutor().execute(new BasicInfoTask(this, refresh, silent, responseCallback, extraInfo));
    }

    /**
     * Writes the pair to LoginStore and SkynetCache and marks is_token_ready in the cache; callers
     * set the in-memory flag separately, as loginWithTokens does.
     */
    public final void saveTokens(String token, String secret) {
        this.tokenStore.saveCredentials(token, secret);
        SkynetCache skynetCache = SkynetCache.get();
        skynetCache.put("access_token", token);
        skynetCache.put("token_secret", secret);
        skynetCache.put("is_token_ready", true);
        skynetCache.commit();
    }

    public final void setTokenReady(boolean ready) {
        this.tokenReady = ready;
    }

    public final boolean isTokenReady() {
        return this.tokenReady;
    }

    public static void requestSocialLoginId(String playerId, String extraInfo, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("player_id", playerId);
        // extraInfo is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put("extraInfo", extraInfo);
        }
        HttpRequest.request("POST", "account/openid_sessionid", params, 4353, SocialLoginId.class, responseCallback);
    }

    final Account getAccount() {
        return this.account;
    }

    /**
     * Replaces any earlier account, and getAccount returns this one until the next parse.
     */
    public final void parseAccount(String json) {
        this.account = new Gson().fromJson(json, Account.class);
    }
}
