/*
 * Hosts the game in one activity. onCreate builds the Unity player view, then initialises Skynet
 * with the manifest's keys, then forwards the create call. Each later lifecycle step runs the
 * platform step, tells Unity where it has a matching call, and then forwards to Skynet. onDestroy
 * is the exception and ends with the platform call.
 */
package tw.com.minovia.col.d;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.unity3d.player.UnityPlayer;

/**
 * The game's glue between Unity's player and the Skynet SDK: shows the player view, initialises
 * the SDK with the game's key and secret (manifest meta-data SKYNET_APP_KEY, SKYNET_APP_SECRET)
 * and forwards every lifecycle call to Skynet.
 */
public class UnityPlayerNativeActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        Bundle meta;
        try {
            // Without GET_META_DATA the returned metaData is not filled. The package is this app's
            // own, so NameNotFoundException is rethrown unchecked rather than handled.
            meta = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // This runs on every creation, re-creation included, and always before the create call is
        // forwarded to Skynet; Bundle.getString gives null for a missing key.
        Skynet.initialize(this, new SkynetSettings(meta.getString("SKYNET_APP_KEY"),
                meta.getString("SKYNET_APP_SECRET")));
        Skynet.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Skynet.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Skynet.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause mirror each other: Unity is told after the platform call and before
        // Skynet in both.
        mUnityPlayer.resume();
        Skynet.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        Skynet.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Skynet.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unity quits and Skynet is told before super.onDestroy, so both see the activity before
        // the platform tears it down.
        mUnityPlayer.quit();
        Skynet.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Skynet.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the other forwards, only the intent is passed, not the activity.
        Skynet.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Skynet.onSaveInstanceState(this, outState);
    }
}
