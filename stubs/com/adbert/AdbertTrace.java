// Stand-in for the Adbert ad-tracking SDK's AdbertTrace (not on Maven Central): records each
// install report it is given ("gameId applyId") in SENT.
package com.adbert;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdbertTrace {

    public static final List<String> SENT = new CopyOnWriteArrayList<String>();

    public static void send(Context context, String gameId, String applyId) {
        SENT.add(gameId + " " + applyId);
    }
}
