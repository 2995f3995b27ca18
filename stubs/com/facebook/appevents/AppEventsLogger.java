// Stand-in for the Facebook Android SDK's AppEventsLogger (4.x): records the app events it is
// given ("activate <app id>", "deactivate <app id>") in EVENTS.
package com.facebook.appevents;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    public static void activateApp(Context context, String applicationId) {
        EVENTS.add("activate " + applicationId);
    }

    public static void deactivateApp(Context context, String applicationId) {
        EVENTS.add("deactivate " + applicationId);
    }
}
