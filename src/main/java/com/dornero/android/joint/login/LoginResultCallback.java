/*
 * Completes a token login once the account request succeeds. It builds the JSON result with
 * extra_info, game_id, open_id and session_id, records the session, caches the ids and notifies
 * listeners, and then hands the result to the manager's resultHandler. A failure clears the token
 * flag and reports ERROR with the ServerError to the handler passed to the constructor.
 */
package com.dornero.android.joint.login;

import android.util.Log;

import com.dsstate.track.DsStateAPI;
import com.google.gson.JsonObject;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.user.bean.SocialLoginId;

final class LoginResultCallback
implements ResponseCallback {
    final PluginResultHandler handler;
    final JointLoginManager owner;

    LoginResultCallback(JointLoginManager loginManager, PluginResultHandler pluginResultHandler) {
        this.owner = loginManager;
        this.handler = pluginResultHandler;
    }

    @Override
    public final void onSuccess(Object object) {
        // The session's account must already hold player and game here, because their ids are read
        // without null checks.
        SocialLoginId socialLoginId = (SocialLoginId)object;
        JsonObject jsonObject = new JsonObject();
        if (this.owner.extraInfo == null) {
            jsonObject.addProperty("extra_info", "");
        } else {
            jsonObject.addProperty("extra_info", this.owner.extraInfo);
        }
        jsonObject.addProperty("game_id", this.owner.session.getAccount().game.id);
        jsonObject.addProperty("open_id", socialLoginId.openid);
        jsonObject.addProperty("session_id", socialLoginId.sessionid);
        // A login started by a SHIFT status ends with SHIFT; any other ends with OK.
        PluginResult pluginResult = this.owner.loginStatus == PluginResult.Status.SHIFT.ordinal() ? new PluginResult(PluginResult.Status.SHIFT, jsonObject) : new PluginResult(PluginResult.Status.OK, jsonObject);
        this.owner.saveSession(this.owner.session.getAccount().player.id, socialLoginId.openid, this.owner.session.getAccount().game.id);
        // player.id is parsed as an integer, so a non-numeric id throws and the session-start
        // event is skipped.
        try {
            DsStateAPI.onSessionStartEvent(Integer.valueOf(this.owner.session.getAccount().player.id));
        }
        catch (Exception exception) {
        }
        SkynetCache.get().put("userid", this.owner.session.getAccount().player.id);
        SkynetCache.get().put("gameid", this.owner.session.getAccount().game.id);
        SkynetCache.get().put("openid", socialLoginId.openid);
        // A nickname that is already cached, such as one FetchNicknameTask stored, is kept in
        // place of the account's nickname.
        if (SkynetCache.get().get("nickname") == null) {
            SkynetCache.get().put("nickname", this.owner.session.getAccount().player.nickname);
        }
        this.owner.notifyLoginListeners();
        if (this.owner.loadingView != null) {
            this.owner.loadingView.cancel();
        }
        // Success goes to the manager's handler, not to this.handler, which only sees failures.
        if (this.owner.resultHandler != null) {
            this.owner.resultHandler.onHandlePluginResult(pluginResult);
        }
    }

    @Override
    public final void onFailure(ServerError serverError) {
        Log.e("LoginChoose", "login:" + serverError);
        this.owner.session.setTokenReady(false);
        this.handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, serverError));
    }
}
