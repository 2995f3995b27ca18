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

/**
 * Finishes a login once open id and session id arrive. It records accounts, builds the login
 * result, reports tracking and caches the user ids.
 */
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
        socialloginid = (SocialLoginId)obj;
        // For online games with LoginStatus 1, the account is added to AccountManager.
        if(SkynetConfig.isOnlineGame() && plugin.LoginStatus == 1) {
            LedouAccounts ledouaccounts = new LedouAccounts();
            // The phone number is used only when the nickname starts with "player".
            // player.nickname must be non-null whenever phone is set.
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
        // loginMode 1 adds a second entry under loginName. Both blocks can run, giving two entries
        // for the same openid.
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
        HashMap hashmap = new HashMap();
        String s1 = plugin.getExtraInfo();
        hashmap.put("extra_info", s1);
        String s2 = plugin.account.game.id;
        hashmap.put("game_id", s2);
        String s3 = socialloginid.openid;
        hashmap.put("open_id", s3);
        String s4 = socialloginid.sessionid;
        hashmap.put("session_id", s4);
        hashmap.put("loginType", "ledou");
        // The whole account is serialized to JSON in the result, next to game_id read from the
        // same object.
        String s5 = (new Gson()).toJson(plugin.account);
        hashmap.put("account", s5);
        // LoginStatus 3 also reports a registration to both trackers, before the login track
        // below.
        if(3 == plugin.LoginStatus) {
            UserPlugin userplugin = plugin;
            String s6 = player.id;
            String s7 = socialloginid.openid;
            String s8 = plugin.account.game.id;
            userplugin.dlogRegisterTrack(s6, s7, s8);
            com.s1.ads.track.AdsTrackManager manager = AdsTrackManager.getInstance();
            android.app.Activity activity = plugin.getActivity();
            String s9 = SkynetCache.get().getConsumerKey();
            String s10 = plugin.account.game.id;
            String s11 = plugin.account.player.id;
            String s12 = SkynetCache.get().getSdkVersion();
            String s13 = SkynetCache.get().getChannelId();
            manager.reportRegisterTrack(activity, s9, s10, s11, s12, s13);
        }
        UserPlugin userplugin1 = plugin;
        String s14 = player.id;
        String s15 = socialloginid.openid;
        String s16 = plugin.account.game.id;
        userplugin1.dlogLoginTrack(s14, s15, s16);
        PluginResult pluginresult = new PluginResult(com.s1.lib.plugin.PluginResult.Status.OK, (Object) hashmap);
        // Without a resultHandler no result is delivered, but the caching and the login listener
        // below still run.
        if(plugin.resultHandler != null) {
            String s17 = (new StringBuilder("LoginStatus=")).append(plugin.LoginStatus).append(",signLoginType=").append(plugin.loginMode).toString();
            if(SkynetConfig.DEBUG_VERSION && s17 != null) {
                Log.d("UserPlugin", s17.toString());
            }
            // LoginStatus 8 with loginMode 2 passes the handler and result to TryPlayDialogUI
            // instead of calling the handler here.
            if(plugin.LoginStatus == 8 && plugin.loginMode == 2) {
                String s18 = plugin.getActivity().getPackageName();
                Dialog dialog = new Dialog(plugin.getActivity(), ResourceUtil.getIdentifier(s18, "style", "DGC_Dialog"));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                (new TryPlayDialogUI()).show(plugin.getActivity(), plugin.resourceManager, plugin.resultHandler, pluginresult, dialog);
                // A failure to show the dialog is only printed.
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
        // These keys are cached after the result is handed out, so a handler reading them
        // synchronously sees the previous values.
        SkynetCache.get().put("userid", plugin.account.player.id);
        SkynetCache.get().put("gameid", plugin.account.game.id);
        SkynetCache.get().put("openid", socialloginid.openid);
        plugin.userHelper.saveLastLogin(player.nickname, player.id);
        SkynetCache cache = SkynetCache.get();
        String s19 = plugin.userHelper.getLastLoginName();
        cache.put("nickname", s19);
        // Listeners run last, after the nickname has been cached.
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
