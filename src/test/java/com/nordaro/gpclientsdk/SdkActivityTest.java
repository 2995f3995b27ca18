/*
 * Starts SdkActivity with a token and an id as extras and finds the web view it shows. It then
 * calls the Java object exposed to JavaScript under the name GPSDK, as a page would. The test
 * checks that the activity then finishes with result code 1 and a JSON SDKRESULT extra carrying
 * all four values passed in.
 */
package com.nordaro.gpclientsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkActivityTest {

    @Test
    public void pageResultFinishesWithTheFourValues() throws Exception {
        // The plus sign in the token checks that the value comes back exactly as given.
        Intent intent = new Intent().putExtra("TOKEN", "tok+1").putExtra("COID", "C-42");
        ActivityController<SdkActivity> controller =
                Robolectric.buildActivity(SdkActivity.class, intent).setup();
        SdkActivity activity = controller.get();
        // The resource APK that aapt built is the one Robolectric reads.
        assertTrue(activity.getResources().getIdentifier("app_name", "string",
                activity.getPackageName()) != 0);

        android.view.ViewGroup master = activity.findViewById(android.R.id.content);
        WebView web = findWebView(master);
        ShadowWebView shadow = shadowOf(web);
        // The bridge method is invoked by reflection with four strings, matched in order to TOKEN,
        // COID, RRN and RCODE in the assertions below.
        Object bridge = shadow.getJavascriptInterface("GPSDK");
        bridge.getClass().getMethod("onTransactionResult", String.class, String.class,
                String.class, String.class).invoke(bridge, "tok+1", "C-42", "RRN7", "0000");

        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        JSONObject result = new JSONObject(
                shadowOf(activity).getResultIntent().getStringExtra("SDKRESULT"));
        assertEquals("tok+1", result.getString("TOKEN"));
        assertEquals("C-42", result.getString("COID"));
        assertEquals("RRN7", result.getString("RRN"));
        assertEquals("0000", result.getString("RCODE"));
    }

    /**
     * Depth-first search of the view tree. It returns the first WebView met in child order,
     * descending into nested groups, or null when there is none.
     */
    private static WebView findWebView(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof WebView) return (WebView) child;
            if (child instanceof android.view.ViewGroup) {
                WebView found = findWebView((android.view.ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
