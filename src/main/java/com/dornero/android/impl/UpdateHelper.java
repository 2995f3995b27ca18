/*
 * Reacts to UpdateChecker's result: with an update and a current activity, is_install starts
 * UpdateApkInstallTask at once, otherwise UpdateApkDialog asks first. installApk shows the install
 * prompt for a fetched package. The inner DownloadTask copies a URL to a file on its own thread,
 * then reports on the main thread through overridable onSuccess and onFailure.
 */
package com.dornero.android.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;

import com.dornero.android.impl.bean.UpdateInfo;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Answers the update check: when a newer version is out, asks the player to download it
 * (UpdateApkDialog), or fetches it at once and offers to install it (is_install).
 */
final class UpdateHelper implements UpdateChecker.UpdateCheckListener {
    private static final String TAG = "UpdateHelper";

    /**
     * Shared with the dialogs and tasks for its strings and application context.
     */
    final SkynetPlugin plugin;

    UpdateHelper(SkynetPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onSuccess(UpdateInfo info) {
        Activity activity = SkynetCache.get().getCurrentActivity();
        // With no current activity there is nothing to show a dialog on, so the update is ignored.
        if (!info.has_update || activity == null) {
            return;
        }
        if (info.is_install) {
            new UpdateApkInstallTask(this, activity, info.download_url, true, info).start();
        } else {
            new UpdateApkDialog(activity, this, info).show();
        }
    }

    @Override
    public void onFailure(ServerError error) {
        // A failed check only logs; no dialog appears.
        Log.w(TAG, "update check failed: " + error);
    }

    void installApk(UpdateInfo info, String path) {
        new AlertDialog.Builder(SkynetCache.get().getCurrentActivity())
                .setMessage(info.description)
                .setPositiveButton(plugin.getString("INSTALL"), new InstallApkClickListener(this, path))
                .setNegativeButton(plugin.getString("LATER"), null)
                .show();
    }

    /**
     * Fetches url into the app's external files directory off the main thread, then calls
     * onSuccess(path) or onFailure() on the main thread.
     */
    class DownloadTask implements Runnable {
        private final Activity activity;
        private final String url;
        private final File file;
        private ProgressDialog progress;

        DownloadTask(Activity activity, String url, boolean showProgress) {
            this.activity = activity;
            this.url = url;
            // The name is the URL's last path segment, so a URL ending in /files/game.apk saves as
            // game.apk in the external files directory, overwriting any earlier file of that name.
            this.file = new File(plugin.getApplicationContext().getExternalFilesDir(null),
                    Uri.parse(url).getLastPathSegment());
            if (showProgress) {
                // Shown from the constructor, so it is up before start(); run dismisses it on the
                // main thread.
                progress = ProgressDialog.show(activity, null, plugin.getString("DOWNLOADING"));
            }
        }

        void start() {
            new Thread(this, "skynet-download").start();
        }

        @Override
        public void run() {
            boolean ok;
            // Both streams close on success and failure; an IOException thrown while closing still
            // reaches the catch, so ok ends false.
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                ok = true;
            } catch (IOException e) {
                Log.w(TAG, "download failed: " + url, e);
                ok = false;
            }
            // ok is assigned in both try and catch, so it is not effectively final; done is the
            // copy the anonymous Runnable can capture.
            final boolean done = ok;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    if (done) {
                        onSuccess(file.getPath());
                    } else {
                        onFailure();
                    }
                }
            });
        }

        public void onSuccess(String path) {
            Log.d(TAG, "downloaded " + path);
        }

        protected void onFailure() {
        }

        File getFile() {
            return file;
        }
    }
}
