/*
 * Coordinates a speed-up run through a bound optimize service. speedUp checks that the required
 * package is installed at a sufficient version, shows a start tip, then either binds the service
 * or asks it for a virus database update. The callback classes carry the chain on from there and
 * share this object's package-private fields as their state.
 */
package com.dornero.android.online.service.optimize;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.util.Log;

import com.dornero.android.online.service.impl.OnlineServicePlugin;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

import java.util.ArrayList;
import java.util.List;

public final class SpeedUpHelper {

	/**
	 * Used for binding, toasts and package queries, and matched by release to decide whether to
	 * drop the instance.
	 */
	Activity activity;
	OnlineServicePlugin plugin;
	ISystemOptimize optimizer;
	/**
	 * Set as soon as bindService is called; release reads it to decide whether to unbind.
	 */
	boolean bound;
	String tag = getClass().getSimpleName();
	private static SpeedUpHelper instance;
	private static byte[] LOCK = new byte[0];

	/**
	 * Set by RunningTasksCallback. speedUp formats the start tip before this run updates them, so
	 * the tip uses whatever the helper last stored.
	 */
	int processCount = 0;
	String memorySize;
	List<String> packageNames = new ArrayList<String>();

	private SpeedUpHelper(Activity activity) {
		this.activity = activity;
		plugin = OnlineServicePlugin.getInstance();
	}

	@SuppressWarnings("unused")
	private SpeedUpHelper() {
		// not call
	}

	/**
	 * The Activity from the first call is kept until it is destroyed (release). Activities passed
	 * on later calls meanwhile are ignored.
	 */
	public static SpeedUpHelper getInstance(Activity activity) {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new SpeedUpHelper(activity);
				}
			}
		}

		return instance;
	}

	/**
	 * At an activity's destroy: when the helper runs through it, the service bound through it is
	 * unbound and the helper dropped, so the next caller gets one of its own.
	 */
	public static void release(Activity activity) {
		synchronized (LOCK) {
			if (instance != null && instance.activity == activity) {
				if (instance.bound) {
					activity.unbindService(instance.connection);
				}
				instance = null;
			}
		}
	}

	/**
	 * With an optimizer already connected the chain starts here; otherwise onServiceConnected
	 * starts it once the binding completes.
	 */
	public void speedUp() {
		boolean ableSpeedUp = checkQqPimSecure();
		if (!ableSpeedUp) {
			return;
		}

		String notice = String
				.format(plugin.getString("dgc_speed_up_begin_tip"), processCount, memorySize);
		activity.runOnUiThread(new ToastRunnable(this, notice));

		if (optimizer != null) {
			try {
				optimizer.updateTmsConfigAsync(virusDbCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
				showToast(plugin.getString("dgc_speed_up_fail"));
			}
		} else {
			Log.i(tag, "绑定服务");
			Intent intent = ServiceManager.getIntent(0);
			activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			bound = true;
		}
	}

	// 消除可加速进程
	ITmsCallback killTasksCallback = new KillTasksCallback(this);

	// 更新病毒库
	ITmsCallback virusDbCallback = new VirusDbCallback(this);

	// 清理应用缓存
	ITmsCallback cacheCallback = new CacheCallback(this);

	// 清理系统垃圾
	ITmsCallback rubbishCallback = new RubbishCallback(this);

	// 异步获取运行中的任务
	ITmsCallback runningTasksCallback = new RunningTasksCallback(this);

	/**
	 * Kept as a field because unbindService must receive the same connection object that was
	 * passed to bindService.
	 */
	private ServiceConnection connection = new SpeedUpServiceConnection(this);

	@SuppressWarnings("unused")
	private int getRunningProcessCount() {
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		return manager.getRunningAppProcesses().size();
	}

	@SuppressWarnings("unused")
	private String getAvailableMemory() {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize(activity.getBaseContext(), mi.availMem);
	}

	private boolean checkQqPimSecure() {
		// An installed version code below this value fails the check.
		final int availableVerCode = 225; // 腾讯手机管家可用版本
		// Returns on the first package whose name matches; if no package matches, the check fails.
		List<PackageInfo> packageInfoList = activity.getPackageManager().getInstalledPackages(
				PackageManager.GET_PERMISSIONS);
		for (PackageInfo pi: packageInfoList) {
			if ("com.tencent.qqpimsecure".equals(pi.packageName)) {
				if (availableVerCode <= pi.versionCode) {
					return true;
				} else {
					Log.e(tag, "请升级手机管家，当前版本号" + pi.versionCode);
					return false;
				}
			}
		}
		Log.e(tag, "请安装手机管家");
		return false;
	}

	/**
	 * Posts the toast to the UI thread, so service callbacks running on other threads can call
	 * this.
	 */
	void showToast(String msg) {
		activity.runOnUiThread(new ToastRunnable(this, msg));
	}
}
