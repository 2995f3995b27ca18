/*
 * Handles the running-task list: it records the count and total memory on the helper for the later
 * toast, then collects package names and requests that they be killed.
 */
package com.dornero.android.online.service.optimize;

import android.text.format.Formatter;
import android.util.Log;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

// 异步获取运行中的任务
final class RunningTasksCallback extends TmsCallbackStub {
	final SpeedUpHelper helper;

	RunningTasksCallback(SpeedUpHelper helper) {
		this.helper = helper;
	}

	public void onResultGot(int stateCode, DataEntity result) {
	}

	@SuppressWarnings("deprecation")
	public void onArrayResultGot(int stateCode, ArrayList<DataEntity> result) {
		try {
			helper.processCount = result.size();
			Log.d(helper.tag, "进程数=" + helper.processCount
					+ ", result=" + result.toString());
			long memory = 0;
			for (int i = 0; i < result.size(); i++) {
				// RamSize values are summed as raw numbers and formatted once; for example, 1000
				// and 2500 give 3500.
				memory += result.get(i).optLong("RamSize");
			}
			helper.memorySize = Formatter.formatFileSize(helper.activity
					.getBaseContext(), memory);
			Log.d(helper.tag, "内存数=" + helper.memorySize);

			for (DataEntity item : result) {
				helper.packageNames.add(item.getString("PackageName"));
			}

			// Removes the first occurrence of this app's own package from the kill list.
			// processCount, taken earlier, still counts it.
			helper.packageNames.remove(helper.activity.getApplication()
					.getPackageName());
			helper.optimizer.killTasksAsync(helper.packageNames,
					helper.killTasksCallback);
			// Emptied after the request is sent, so the shared list starts empty on the next run.
			helper.packageNames.clear();
		} catch (Exception e) {
			// The list is emptied for the next run, and the user is shown the failure message.
			helper.packageNames.clear();
			helper.showToast(helper.plugin.getString("dgc_speed_up_fail"));
		}
	}
}
