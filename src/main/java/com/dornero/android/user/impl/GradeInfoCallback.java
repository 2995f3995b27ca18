/*
 * Stores the server's grade-info reply in the plugin's playerGrade field, and resets that field to
 * an empty PlayerGrade on failure.
 */
package com.dornero.android.user.impl;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;

final class GradeInfoCallback implements ResponseCallback {
    final UserPlugin plugin;

    GradeInfoCallback(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null success result leaves the earlier playerGrade in place.
        if(obj != null) {
            plugin.playerGrade = (UserPlugin.PlayerGrade)obj;
        }
    }

    @Override
    public final void onFailure(ServerError servererror) {
        // A failed request still leaves playerGrade non-null. The error text is logged only in
        // debug builds.
        plugin.playerGrade = plugin.new PlayerGrade();
        String s = (new StringBuilder("Get Grade info error.")).append(servererror.toString()).toString();
        if(SkynetConfig.DEBUG_VERSION && s != null) {
            Log.e("UserPlugin", s.toString());
        }
    }
}
