package com.dornero.android.online.service.optimize;

import android.os.RemoteException;
import android.util.Log;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

//更新病毒库
final class VirusDbCallback extends TmsCallbackStub {
	final SpeedUpHelper helper;

	VirusDbCallback(SpeedUpHelper helper) {
		this.helper = helper;
	}

	/**
	 * Cleanup starts only after the config update succeeds. On failure the chain stops here with
	 * only a log line.
	 */
	public void onResultGot(int stateCode, DataEntity result) {
		if (stateCode == 0) {
			Log.i(helper.tag,
					"更新病毒库成功\nerr=" + stateCode + ", result="
							+ result.toString());

			Log.i(helper.tag, "清理开始");

			// The three requests go out back to back without waiting. Only the running-task result
			// leads on to killing tasks. A RemoteException skips the requests that follow it and
			// shows the failure message.
			try {
				// 异步清理系统垃圾
				helper.optimizer.cleanSysRubbishAsync(helper.rubbishCallback);
				// 异步清理应用缓存
				helper.optimizer.clearAppsCacheAsync(helper.cacheCallback);
				// 异步获取运行中的任务
				helper.optimizer.getAllRuningTaskAsync(true,
						helper.runningTasksCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
				helper.showToast(helper.plugin.getString("dgc_speed_up_fail"));
			}

		} else {
			Log.i(helper.tag,
					"更新病毒库失败\nerr=" + stateCode + ", result="
							+ result.toString());
		}
	}

	/**
	 * Array results are logged only.
	 */
	public void onArrayResultGot(int stateCode, ArrayList<DataEntity> result) {
		Log.i(helper.tag, "更新病毒库\nonArrayResultGot\nerr=" + stateCode
				+ ", result=" + result.toString());
	}
}
