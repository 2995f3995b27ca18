/*
 * Logs the outcome of the app-cache cleaning request that VirusDbCallback sends. A state code of 0
 * is logged as success and any other code as failure, and nothing is shown to the user.
 */
package com.dornero.android.online.service.optimize;

import android.util.Log;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

// 清理应用缓存
final class CacheCallback extends TmsCallbackStub {
	final SpeedUpHelper helper;

	CacheCallback(SpeedUpHelper helper) {
		this.helper = helper;
	}

	public void onResultGot(int stateCode, DataEntity result) {
		if (stateCode == 0) {
			Log.i(helper.tag,
					"清理应用缓存完成\nerr=" + stateCode + ", result="
							+ result.toString());
		} else {
			Log.i(helper.tag,
					"清理应用缓存失败\nerr=" + stateCode + ", result="
							+ result.toString());
		}
	}

	public void onArrayResultGot(int stateCode, ArrayList<DataEntity> result) {
		Log.i(helper.tag, "清理应用缓存\nonArrayResultGot\nerr=" + stateCode
				+ ", result=" + result.toString());
	}
}
