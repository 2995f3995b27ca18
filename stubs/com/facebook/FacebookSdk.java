// Stand-in for the Facebook Android SDK's FacebookSdk (com.facebook:facebook-android-sdk 4.x, no
// plain jar on Maven Central): only the member the code calls; there is nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
