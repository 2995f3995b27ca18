/*
 * DownloadTask that passes the downloaded file's path to UpdateHelper.installApk only when the
 * UpdateInfo's is_install flag is set.
 */
package com.dornero.android.impl;

import android.app.Activity;

import com.dornero.android.impl.bean.UpdateInfo;

final class UpdateApkInstallTask extends UpdateHelper.DownloadTask {
    final UpdateHelper owner;
    final UpdateInfo updateInfo;

    UpdateApkInstallTask(UpdateHelper owner, Activity activity, String url, boolean showAlert, UpdateInfo info) {
        // Binds the inner DownloadTask to this helper, always passing true as the third argument.
        owner.super(activity, url, true);
        this.owner = owner;
        this.updateInfo = info;
    }

    @Override
    public final void onSuccess(String filePath) {
        // The base success handling runs before the optional install.
        super.onSuccess(filePath);
        if (this.updateInfo.is_install) {
            this.owner.installApk(this.updateInfo, getFile().getPath());
        }
    }
}
