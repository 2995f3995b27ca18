/*
 * Hosts the customer-service screen: a CustomerServiceView centred in a full-window container over
 * a transparent window background. The lifecycle callbacks keep two things in step. onStart
 * registers the active view's download handling and stops F1Service, and onStop starts F1Service
 * again. onDestroy reports an event, unregisters, stops the service and releases SpeedUpHelper.
 * Picked content returns through onActivityResult and is forwarded as a dispatcher message.
 */
package com.dornero.android.online.service.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.LinearLayout;

import com.dornero.android.online.service.optimize.SpeedUpHelper;
import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.MessageDispatcher;
import com.s1.lib.plugin.dynload.service.F1Service;
import com.s1.lib.utils.LayoutParamsHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OnlineServiceActivity extends Activity {

    /**
     * Request code compared in onActivityResult to recognise the pick result.
     */
    private int pickRequestCode = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setting the content, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout container = new LinearLayout(this);
        container.setBackgroundDrawable(new ColorDrawable(0x80000000));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().setContentView(container, params);
        container.setGravity(Gravity.CENTER);

        container.getBackground().setAlpha(255);
        CustomerServiceView panel = new CustomerServiceView(this);

        container.addView(panel, LayoutParamsHelper.createLayoutParams(getApplicationContext()));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutOfBounds(this, event)) {
                // Consuming a down touch outside the window keeps it from super.onTouchEvent,
                // where the platform's close-on-outside-touch handling runs, so such a tap does
                // not close the screen.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断触点的位置
     *
     * @param context
     * @param event
     * @return true表示触点在界面外
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        // The slop widens the window on each side: with slop 16 and width 1000, x = -20 counts as
        // outside while x = 1010 does not.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DsStateAPI.onActionReportEvent(3015);
        Log.e("OnlineServiceActivity", "onDestroy");
        // activeView is a static reference and can be null, so it is checked before unregistering.
        if (CustomerServiceView.activeView != null) {
            Log.e("OnlineServiceActivity", "download unregister");
            CustomerServiceView.activeView.unregisterDownload();
        }
        stopService(new Intent(this, F1Service.class));
        SpeedUpHelper.release(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Started on each stop and stopped again in onStart, so the service is started while the
        // screen is hidden and stopped when it returns.
        Intent intent = new Intent(this, F1Service.class);
        intent.setAction(this.getClass().getName());
        startService(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("OnlineServiceActivity", "onStart");
        if (CustomerServiceView.activeView != null) {
            Log.e("OnlineServiceActivity", "download register");
            CustomerServiceView.activeView.registerDownload();
        }
        stopService(new Intent(this, F1Service.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Any other request code, or a result other than RESULT_OK, is ignored.
            if (requestCode == pickRequestCode) {
                Uri uri = result.getData();
                if (SkynetConfig.DEBUG_VERSION) {
                    Log.e("uri", uri.toString());
                }
                ContentResolver contentResolver = getContentResolver();
                try {
                    // The content is opened and read before the message is built, so a Uri that
                    // cannot be opened or read ends in a catch and nothing is dispatched. The
                    // message carries the Uri itself in obj.
                    InputStream inputStream = contentResolver.openInputStream(uri);
                    int length = inputStream.available();
                    byte[] data = new byte[length];
                    inputStream.read(data, 0, length);
                    inputStream.close();
                    Message msg = new Message();
                    msg.what = 8199;
                    msg.arg1 = 65553;
                    msg.obj = uri;
                    MessageDispatcher.getInstance().sendMessage(msg);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

}
