/*
 * DownloadTask bound to an UpdateApkDialog's UpdateHelper. On success it installs the downloaded
 * file through AppInfoUtils.installApk. On failure it shows the "update_failed" toast through the
 * plugin.
 */
package com.dornero.android.impl;

import android.app.Activity;

import com.s1.lib.utils.AppInfoUtils;

final class UpdateApkDownloadTask extends UpdateHelper.DownloadTask {
    final UpdateApkDialog owner;

    UpdateApkDownloadTask(UpdateApkDialog owner, Activity activity, String url, boolean showAlert) {
        // DownloadTask is an inner class of UpdateHelper, so the super call is qualified with the
        // dialog's helper. The third argument is always true, whatever showAlert holds.
        owner.helper.super(activity, url, true);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String filePath) {
        AppInfoUtils.installApk(this.owner.helper.plugin.getApplicationContext(), getFile());
    }

    @Override
    protected final void onFailure() {
        this.owner.helper.plugin.makeToast(this.owner.helper.plugin.getString("update_failed"));
    }
}
