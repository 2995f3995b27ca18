/*
 * Turns the result of the kill-tasks request into a toast, using the count and memory text that
 * RunningTasksCallback stored on the helper. A zero state code picks a success text; other codes
 * and array results show the failure text.
 */
package com.dornero.android.online.service.optimize;

import android.util.Log;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

// 消除可加速进程
final class KillTasksCallback extends TmsCallbackStub {
	final SpeedUpHelper helper;

	KillTasksCallback(SpeedUpHelper helper) {
		this.helper = helper;
	}

	public void onResultGot(int stateCode, DataEntity result) {
		if (stateCode == 0) {
			Log.i(helper.tag,
					"消除可加速进程完成\nerr=" + stateCode + ", result="
							+ result.toString());
			// processCount is the full running-task count, including this app's package, which was
			// removed only from the kill list.
			if (helper.processCount == 0) {
				helper.showToast(String.format(
						helper.plugin.getString("dgc_speed_up_success2"),
						helper.processCount, helper.memorySize));
			} else {
				helper.showToast(String.format(
						helper.plugin.getString("dgc_speed_up_success1"),
						helper.processCount, helper.memorySize));
			}
		} else {
			helper.showToast(helper.plugin.getString("dgc_speed_up_fail"));
		}
	}

	public void onArrayResultGot(int stateCode, ArrayList<DataEntity> result) {
		Log.i(helper.tag, "消除可加速进程\nonArrayResultGot\nerr=" + stateCode
				+ ", result=" + result.toString());
		helper.showToast(helper.plugin.getString("dgc_speed_up_fail"));
	}
}
