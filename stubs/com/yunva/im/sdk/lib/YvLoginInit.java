// Stand-in for the Yunva voice SDK's start-up hook (com.yunva.im.sdk.lib.YvLoginInit, not on Maven
// Central): the game starts it from Application.onCreate; there is no voice chat here.
package com.yunva.im.sdk.lib;

import android.content.Context;

public class YvLoginInit {
    public static void initApplicationOnCreate(Context context, String appId) {
    }
}
