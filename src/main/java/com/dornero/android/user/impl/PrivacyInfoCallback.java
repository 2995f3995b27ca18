/*
 * Stores the privacy info returned by the server on the plugin, overwriting its has_password with
 * the value from the Player given at construction. A failure installs an empty PrivacyInfo
 * instead.
 */
package com.dornero.android.user.impl;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.user.bean.Player;
import com.dornero.android.user.bean.PrivacyInfo;

final class PrivacyInfoCallback implements ResponseCallback {
    final UserPlugin plugin;
    final Player player;

    PrivacyInfoCallback(UserPlugin userplugin, Player player) {
        this.plugin = userplugin;
        this.player = player;
    }

    @Override
    public final void onSuccess(Object obj) {
        if(SkynetConfig.DEBUG_VERSION) {
            String s = "Privacy info are got.";
            if(s != null) {
                Log.i("UserPlugin", s.toString());
            }
        }
        // obj is cast to PrivacyInfo, and the next line writes into it, so the success result must
        // be a non-null PrivacyInfo.
        plugin.privacyInfo = (PrivacyInfo)obj;
        plugin.privacyInfo.has_password = player.has_password;
    }

    @Override
    public final void onFailure(ServerError servererror) {
        // Replacing privacyInfo with an empty object keeps the field non-null for later readers
        // after a failure.
        plugin.privacyInfo = new PrivacyInfo();
        String s = (new StringBuilder("Get Privacy info error.")).append(servererror.toString()).toString();
        if(SkynetConfig.DEBUG_VERSION && s != null) {
            Log.e("UserPlugin", s.toString());
        }
    }
}
