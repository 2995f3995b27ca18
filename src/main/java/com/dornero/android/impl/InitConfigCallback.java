/*
 * Handles the app/init response. In debug builds it logs the response, then hands it to
 * InitConfigLoader.applyInitConfig. Failures are ignored, so nothing is shown or saved when the
 * request fails.
 */
package com.dornero.android.impl;

import android.util.Log;

import com.s1.lib.config.InitConfig;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

final class InitConfigCallback implements ResponseCallback {
    InitConfigCallback() {
    }

    @Override
    public final void onSuccess(Object result) {
        if (SkynetConfig.DEBUG_VERSION) {
            Log.i("Environment", "" + result.toString());
        }

        // The cast matches the InitConfig.class that requestAppInit gives as the result type.
        InitConfigLoader.applyInitConfig((InitConfig) result);
    }

    @Override
    public final void onFailure(ServerError error) {
    }
}
