/*
 * Keeps the app in the foreground while it runs by posting an ongoing notification that reopens
 * the app's launcher activity when tapped. onStartCommand builds that notification from the app's
 * name and icon and hands it to startForeground. onDestroy removes the app's notifications.
 * Binding is not supported, so the service is used only through start requests.
 */
package com.s1.lib.plugin.dynload.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.utils.AppInfoUtils;

public class F1Service extends Service {

	private static final String TAG = "F1Service";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        String notification_text = AppInfoUtils.getAppName(this) + "游戏运行中";
        // A zero id is not a usable drawable, so a system icon takes its place.
        int icon = AppInfoUtils.getAppIcon(this);
        if (icon == 0)
            icon = android.R.drawable.stat_notify_more;
        // Any failure here, such as a null launch intent when the package has no launcher
        // activity, is caught and only logged in debug builds. The service then keeps running
        // without foreground status.
        try {
            Notification note = new Notification();
            note.icon = icon;
            note.tickerText = notification_text;
            note.when = System.currentTimeMillis();
            // The ongoing flag keeps the user from swiping the notification away.
            note.flags |= Notification.FLAG_ONGOING_EVENT;
            Intent launchIntent =
                            getPackageManager().getLaunchIntentForPackage(getPackageName());
            launchIntent.setPackage(null);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required when an activity is started from outside an activity, and
            // RESET_TASK_IF_NEEDED brings the existing game task forward.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent pendingIntent =
                            PendingIntent.getActivity(this, 0, launchIntent, 0);
            note.setLatestEventInfo(this, notification_text, "点击返回", pendingIntent);

            // The notification id must be nonzero. This service always uses 1.
            startForeground(1, note);
        } catch (Exception e) {
        	if(SkynetConfig.DEBUG_VERSION){
    			Log.e(TAG, "onStartCommand", e);
    		}
        }

		// NOT_STICKY means the system does not recreate the service after killing it.
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(SkynetConfig.DEBUG_VERSION)
			Log.d(TAG, "onDestroy");
 		NotificationManager notificationManager = (NotificationManager) 
 				getSystemService(Context.NOTIFICATION_SERVICE);
 		// This clears the ongoing notification along with any other notification this app has
 		// posted.
 		notificationManager.cancelAll();
	}

}
