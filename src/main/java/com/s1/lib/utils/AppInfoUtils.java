/*
 * Static helpers that read facts about the device and the installed app from a Context: display
 * density and size, orientation and screen class, network state, device identifiers, version name,
 * signing certificate, label and icon, plus a call that hands an APK to the system installer.
 * Identifier and package lookups turn failures into empty strings instead of throwing. getUdid
 * combines two of them through FileUtils.md5, and getSignature does the same with the certificate.
 */
package com.s1.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Facts about the device and the app: screen, network, identifiers, package info.
 */
public final class AppInfoUtils {

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dip * getDensity(context) + 0.5f);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * { width, height } in pixels.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static boolean isLandscape(Context context) {
		// An undefined orientation makes both isLandscape and isPortrait return false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static boolean isTablet(Context context) {
		// The mask keeps only the size class; large and xlarge have the higher constants, so both
		// count as tablets while small and normal do not.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which the null check turns
		// into false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * "" when the device id cannot be read (no phone, or READ_PHONE_STATE not granted).
	 */
	public static String getImei(Context context) {
		try {
			// Without the phone-state permission getDeviceId throws, and the catch below turns
			// that into ""; a null id from a device without telephony becomes "" as well.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The device's ANDROID_ID, "" when there is none.
	 */
	public static String getDeviceIdentifier(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * A stable id of this device: the md5 of its IMEI and ANDROID_ID.
	 */
	public static String getUdid(Context context) {
		// Either part may be empty, in which case the md5 is taken over the other part alone.
		return FileUtils.md5(getImei(context) + getDeviceIdentifier(context));
	}

	private static PackageInfo getPackageInfo(Context context, int flags) {
		try {
			// A lookup of the app's own package name maps NameNotFoundException to null, and each
			// caller below checks for that null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context, 0);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * The md5 of the app's first signing certificate, "" when the package has none.
	 */
	public static String getSignature(Context context) {
		PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
		if (info == null || info.signatures == null || info.signatures.length == 0) {
			return "";
		}
		// Only the first certificate counts; it is hashed in the hex character form that
		// toCharsString gives.
		return FileUtils.md5(info.signatures[0].toCharsString());
	}

	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return info.loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * The app's icon resource, 0 when it has none.
	 */
	public static int getAppIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
		// context, start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
