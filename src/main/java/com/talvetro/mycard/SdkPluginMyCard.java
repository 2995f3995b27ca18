/*
 * Payment plugin with method ID 245. pay() stores the caller's callback and launches
 * MyCardActivity with the order parameters. The activity reads the callback back through
 * getInstance().getPayCallback(), so pay() must be called on that same singleton. Equality and
 * hashing depend only on the method ID.
 */
package com.talvetro.mycard;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IPay;

import java.util.HashMap;
import java.util.Map;

public class SdkPluginMyCard extends Plugin implements IPay {

    private final String tag = getClass().getSimpleName();
    public PluginResultHandler paymentCallback;

    @Override
    public int getMethodId() {
        return 245;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private static SdkPluginMyCard instance;

    public static SdkPluginMyCard getInstance() {
        if (instance == null) {
            synchronized (new Byte[0]) {
                if (instance == null)
                    instance = new SdkPluginMyCard();
            }
        }
        return instance;
    }

    public void onApplicationCreate(Context context) {

    }

    @Override
    public int hashCode() {

        // This matches equals, which compares only getMethodId, so any two instances of this class
        // are equal and hash alike.
        return getMethodId();
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        SdkPluginMyCard other = (SdkPluginMyCard) obj;
        if (getMethodId() != other.getMethodId())
            return false;
        return true;
    }

    @Override
    public void onInitialize(Context applicationContext) {
        if (SkynetConfig.DEBUG_VERSION)
            Log.d(tag, "init--调用初始化");
    }

    @Override
    public void pay(Context ctx, Map<String, Object> params, PluginResultHandler callback) {
        paymentCallback = callback;
        Intent intent = new Intent(ctx, MyCardActivity.class);
        // params must be a HashMap, since the activity reads it back as a Serializable HashMap;
        // any other Map type throws ClassCastException here.
        intent.putExtra("payment", (HashMap<String, Object>) params);
        ctx.startActivity(intent);
    }

    public PluginResultHandler getPayCallback() {
        return paymentCallback;
    }
}
