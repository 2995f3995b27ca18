/*
 * Dialog button listener that installs the APK at the stored path through AppInfoUtils.installApk.
 * It uses the UpdateHelper plugin's application context and ignores which button was pressed.
 */
package com.dornero.android.impl;

import android.content.DialogInterface;

import com.s1.lib.utils.AppInfoUtils;

import java.io.File;

final class InstallApkClickListener implements DialogInterface.OnClickListener {
	final UpdateHelper owner;
	final String apkPath;
	
	InstallApkClickListener(UpdateHelper owner, String path) {
		this.owner = owner;
		this.apkPath = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppInfoUtils.installApk(this.owner.plugin.getApplicationContext(), new File(this.apkPath));
	}
}
