package com.dornero.android.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dornero.android.impl.bean.UpdateInfo;

/**
 * Tells the player a newer version is out; its download button fetches the package and hands it
 * to the installer.
 */
final class UpdateApkDialog extends AlertDialog implements DialogInterface.OnClickListener {
    final UpdateHelper helper;
    private final Activity activity;
    private final UpdateInfo info;

    UpdateApkDialog(Activity activity, UpdateHelper helper, UpdateInfo info) {
        super(activity);
        this.activity = activity;
        this.helper = helper;
        this.info = info;
        setMessage(info.description);
        setButton(BUTTON_POSITIVE, helper.plugin.getString("DOWNLOAD"), this);
        setButton(BUTTON_NEGATIVE, helper.plugin.getString("LATER"), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new UpdateApkDownloadTask(this, activity, info.download_url, true).start();
    }
}
