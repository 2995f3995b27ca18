// Stand-in for the game's own scripts (Unity C#, which reach the SDK through the engine's Java
// bridge and UnityPlayer.currentActivity): calls Skynet as the game does, from its start and its
// own buttons, and prints what the SDK answers.
package com.dornero.stub.game;

import android.os.Bundle;

import com.dornero.android.Skynet;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameScripts {
    /** What the SDK has answered so far, in order. */
    public static final List<String> answers = new CopyOnWriteArrayList<String>();

    /** The scripts' start, before the launcher activity initialises the SDK. */
    public static void awake() {
        Skynet.setInitListener(new Skynet.InitListener() {
            @Override
            public void onSuccess() {
                answer("init: onSuccess");
                login("ledou");
            }

            @Override
            public void onError(String message) {
                answer("init: onError " + message);
            }
        });
        Skynet.setLoginListener(new Skynet.LoginListener() {
            @Override
            public void onUserLoggedIn(Bundle extras) {
                answer("login: onUserLoggedIn open_id " + extras.getString(EXTRAS_OPEN_ID)
                        + ", login_code " + extras.getInt(EXTRAS_LOGIN_CODE));
                Skynet.showFloatView(UnityPlayer.currentActivity);
            }

            @Override
            public void onCallBack(int code) {
                answer("login: onCallBack " + code);
            }
        });
    }

    /** The login buttons: the SDK's own screen ("ledou"), or another account ("facebook"). */
    public static void login(String type) {
        Skynet.openLoginView(UnityPlayer.currentActivity, "extra", type);
    }

    /** The shop's buy button: the player picks how to pay for 60 gems. */
    public static void buy() {
        Skynet.PaymentEntity gems = new Skynet.PaymentEntity();
        gems.price = 60f;
        gems.productName = "60 gems";
        gems.extraInfo = "x1";
        gems.serverId = "s1";
        gems.currency = "TWD";
        Skynet.openChoosePaymentView(gems, UnityPlayer.currentActivity, new Skynet.ChargeCallback() {
            @Override
            public void onOrderCreated(String extraInfo, String serverId, String orderId) {
                answer("charge: onOrderCreated " + orderId);
            }

            @Override
            public void onChargePageFinished() {
                answer("charge: onChargePageFinished");
            }
        });
    }

    /** The invite button: a link shared on Facebook. */
    public static void share() {
        Map<String, Object> link = new HashMap<String, Object>();
        link.put("ContentTitle", "Minovia");
        link.put("ContentDescription", "Join me");
        link.put("ContentUrl", "https://game.example/invite");
        link.put("ImageUrl", "https://game.example/icon.png");
        Skynet.openShareView(UnityPlayer.currentActivity, "facebook", link, new Skynet.SkynetCallBack() {
            @Override
            public void onSuccess(String params) {
                answer("share: onSuccess");
            }

            @Override
            public void onFail(String params) {
                answer("share: onFail " + params);
            }
        });
    }

    /** The quit button. */
    public static void quit() {
        Skynet.exit(UnityPlayer.currentActivity, new Skynet.OnGameExitCallBack() {
            @Override
            public void onGameExit() {
                answer("exit: onGameExit");
                UnityPlayer.currentActivity.finish();
            }

            @Override
            public void onNoConfirmDialogExit() {
                answer("exit: onNoConfirmDialogExit");
                UnityPlayer.currentActivity.finish(); // the game has asked the player itself
            }
        });
    }

    private static void answer(String answer) {
        System.out.println("[game] SDK answered " + answer);
        answers.add(answer);
    }
}
