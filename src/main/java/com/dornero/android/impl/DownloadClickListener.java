/*
 * Dialog button listener that opens config.download_url in whatever app handles a VIEW intent for
 * it, started from the plugin's application context.
 */
package com.dornero.android.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.s1.lib.config.InitConfig;

/**
 * Opens the page where the genuine build of the game is downloaded.
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {
    final InitConfig config;
    final SkynetPlugin plugin;

    DownloadClickListener(InitConfig config, SkynetPlugin plugin) {
        this.config = config;
        this.plugin = plugin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.download_url));
        // The application context has no task of its own, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        plugin.getApplicationContext().startActivity(intent);
    }
}
