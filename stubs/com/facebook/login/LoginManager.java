// Stand-in for the Facebook Android SDK's LoginManager (4.x): the Facebook login screen signs the
// device's user in at once, with a token made from its input (the app and the permissions asked
// for), and answers through the CallbackManager registered here (see CallbackManager).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    /** Facebook's request code of the login screen. */
    private static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.register(REQUEST_CODE, callback, data -> {
            AccessToken token = new AccessToken(data.getStringExtra("token"));
            AccessToken.setCurrentAccessToken(token);
            return new LoginResult(token);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String token = "fb" + Integer.toHexString((activity.getPackageName() + permissions).hashCode());
        callbackManager.open(activity, REQUEST_CODE, new Intent().putExtra("token", token));
    }
}
