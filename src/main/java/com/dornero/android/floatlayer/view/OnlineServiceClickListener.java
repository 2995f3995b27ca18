/*
 * Click callback for the floating view. It reports event 3010 through DsStateAPI, then shows a
 * not-logged-in toast when the cache has no "userid". Otherwise it has the "online_service" plugin
 * invoke showOnlineService with no arguments.
 */
package com.dornero.android.floatlayer.view;

import android.app.Activity;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginManager;

final class OnlineServiceClickListener implements FloatLayerView.ClickCallback {
    final FloatLayerManager floatLayer;
    final Activity activity;

    OnlineServiceClickListener(FloatLayerManager owner, Activity activity) {
        this.floatLayer = owner;
        this.activity = activity;
    }

    @Override
    public final void onFloatClick() {
        DsStateAPI.onActionReportEvent(3010);
        if (SkynetCache.get().get("userid") == null) {
            // runOnUiThread runs the toast directly when already on the UI thread and posts it
            // otherwise.
            this.activity.runOnUiThread(new LoginTipToastRunnable(this));
        } else {
            PluginManager.getDefault(this.activity).findPlugin("online_service")
                    .invoke("showOnlineService", null, null);
        }
    }
}
