/*
 * Reports a login whose ids arrived in the plugin's raw result. It cancels the loading dialog and,
 * if a handler is set, delivers an OK result built from the map's extra_info, game_id, open_id and
 * session_id values.
 */
package com.dornero.android.joint.login;

import com.google.gson.JsonObject;
import com.s1.lib.plugin.PluginResult;

import java.util.HashMap;

final class LoginResultPoster
implements Runnable {
    final JointLoginManager owner;
    final HashMap loginInfo;

    LoginResultPoster(JointLoginManager loginManager, HashMap loginInfo) {
        this.owner = loginManager;
        this.loginInfo = loginInfo;
    }

    @Override
    public final void run() {
        if (this.owner.loadingView != null) {
            this.owner.loadingView.cancel();
        }
        if (this.owner.resultHandler != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("extra_info", (String)this.loginInfo.get("extra_info"));
            jsonObject.addProperty("game_id", (String)this.loginInfo.get("game_id"));
            jsonObject.addProperty("open_id", (String)this.loginInfo.get("open_id"));
            jsonObject.addProperty("session_id", (String)this.loginInfo.get("session_id"));
            // The status is always OK here, even when the triggering result was SHIFT.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
            this.owner.resultHandler.onHandlePluginResult(pluginResult);
        }
    }
}
