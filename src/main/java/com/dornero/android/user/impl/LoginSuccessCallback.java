/*
 * Completes a login once the server has returned the open id and session id. It records the login
 * type, may add the account to AccountManager's saved accounts, and builds the plugin's current
 * User from the Player passed in. It then delivers an OK PluginResult with the login details to
 * resultHandler, in one case through a try-play dialog instead. Finally it writes the user, game
 * and open ids and the nickname to SkynetCache, saves the last login and invokes the plugin's
 * login listener. The plugin's account supplies the game and player ids, so it must be set before
 * this callback runs.
 */
package com.dornero.android.user.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginResult;
import com.s1.ads.track.AdsTrackManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.bean.Player;
import com.dornero.android.user.bean.SocialLoginId;
import com.dornero.android.user.util.AccountManager;
import com.dornero.android.user.uidispose.TryPlayDialogUI;

import java.util.HashMap;

final class LoginSuccessCallback implements ResponseCallback {
    final UserPlugin plugin;
    final Player player;

    LoginSuccessCallback(UserPlugin userplugin, Player player) {
        this.plugin = userplugin;
        this.player = player;
    }

    @Override
    public final void onSuccess(Object obj){
        SocialLoginId socialloginid;
        if(SkynetConfig.DEBUG_VERSION) {
            String s = "Open id & session id are got.";
            if(s != null) {
                Log.i("UserPlugin", s.toString());
            }
        }
        plugin.userHelper.setLoginType(plugin.loginType);
        // The success result is cast to SocialLoginId; any other type throws ClassCastException
        // here.
        socialloginid = (SocialLoginId)obj;
        if(SkynetConfig.isOnlineGame() && plugin.LoginStatus == 1) {
            LedouAccounts ledouaccounts = new LedouAccounts();
            // The phone becomes the username only when a phone is set and the nickname starts with
            // player. For example, phone set and nickname player123 gives the phone; nickname Tom
            // gives Tom.
            if(!TextUtils.isEmpty(player.phone) && player.nickname.startsWith("player")) {
                ledouaccounts.username = player.phone;
            }
            else {
                ledouaccounts.username = player.nickname;
            }
            ledouaccounts.appkey = SkynetCache.get().getConsumerKey();
            ledouaccounts.openid = socialloginid.openid;
            ledouaccounts.token = plugin.userHelper.getToken();
            AccountManager.getInstance().addAccount(ledouaccounts);
        }
        // This check is independent of the one above, so with LoginStatus 1 and loginMode 1 both
        // blocks add an account record, the second under loginName.
        if(plugin.loginMode == 1) {
            LedouAccounts ledouaccounts1 = new LedouAccounts();
            ledouaccounts1.username = plugin.loginName;
            ledouaccounts1.appkey = SkynetCache.get().getConsumerKey();
            ledouaccounts1.openid = socialloginid.openid;
            ledouaccounts1.token =plugin.userHelper.getToken();
            AccountManager.getInstance().addAccount(ledouaccounts1);
        }
        // currentUser takes nick_name, while saveLastLogin below uses nickname; these are separate
        // Player fields.
        plugin.currentUser = new UserPlugin.User();
        plugin.currentUser.avatarUrl = player.avatar_url;
        plugin.currentUser.username = player.nick_name;
        plugin.currentUser.userID = player.id;
        // This map is the payload of the OK result, whether it goes to resultHandler or to the
        // try-play dialog. The account is serialised to JSON with Gson.
        HashMap hashmap = new HashMap();
        hashmap.put("extra_info", plugin.getExtraInfo());
        hashmap.put("game_id", plugin.account.game.id);
        hashmap.put("open_id", socialloginid.openid);
        hashmap.put("session_id", socialloginid.sessionid);
        hashmap.put("loginType", "ledou");
        hashmap.put("account", (new Gson()).toJson(plugin.account));
        // Only when LoginStatus is 3 is a registration tracked, through both dlogRegisterTrack and
        // AdsTrackManager. The login track below is sent in every case.
        if(3 == plugin.LoginStatus) {
            plugin.dlogRegisterTrack(player.id, socialloginid.openid, plugin.account.game.id);
            AdsTrackManager.getInstance().reportRegisterTrack(plugin.getActivity(), SkynetCache.get().getConsumerKey(),
                    plugin.account.game.id, plugin.account.player.id, SkynetCache.get().getSdkVersion(),
                    SkynetCache.get().getChannelId());
        }
        plugin.dlogLoginTrack(player.id, socialloginid.openid, plugin.account.game.id);
        PluginResult pluginresult = new PluginResult(PluginResult.Status.OK, hashmap);
        if(plugin.resultHandler != null) {
            String s17 = (new StringBuilder("LoginStatus=")).append(plugin.LoginStatus).append(",signLoginType=").append(plugin.loginMode).toString();
            if(SkynetConfig.DEBUG_VERSION && s17 != null) {
                Log.d("UserPlugin", s17.toString());
            }
            // With LoginStatus 8 and loginMode 2, the result and handler are passed to
            // TryPlayDialogUI instead of being delivered here. An exception from showing the
            // dialog is only printed.
            if(plugin.LoginStatus == 8 && plugin.loginMode == 2) {
                Dialog dialog = new Dialog(plugin.getActivity(), ResourceUtil.getIdentifier(plugin.getActivity().getPackageName(), "style", "DGC_Dialog"));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                (new TryPlayDialogUI()).show(plugin.getActivity(), plugin.resourceManager, plugin.resultHandler, pluginresult, dialog);
                try {
                    dialog.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            else {
                plugin.resultHandler.onHandlePluginResult(pluginresult);
            }
        }
        // These cache writes and the login listener run whether or not a resultHandler is set.
        SkynetCache.get().put("userid", plugin.account.player.id);
        SkynetCache.get().put("gameid", plugin.account.game.id);
        SkynetCache.get().put("openid", socialloginid.openid);
        // The cached nickname is read back through getLastLoginName after this save, so it depends
        // on saveLastLogin running first.
        plugin.userHelper.saveLastLogin(player.nickname, player.id);
        SkynetCache.get().put("nickname", plugin.userHelper.getLastLoginName());
        // The login listener is invoked last, after the cache holds the new ids.
        plugin.invokeOnLoginListener();
    }

    /**
     * A failure shows a toast and reaches resultHandler as ERROR with err_detail, since the login
     * dialogs are already dismissed.
     */
    @Override
    public final void onFailure(ServerError servererror) {
        String s;
        s = servererror.toString();
        plugin.makeToast(s);
        if (plugin.resultHandler != null) {
            plugin.resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, servererror.err_detail));
        }
    }
}
