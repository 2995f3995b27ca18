/*
 * Logs the outcome of the system-rubbish cleaning request sent by VirusDbCallback, treating state
 * code 0 as success and anything else as failure. It shows no toast.
 */
package com.dornero.android.online.service.optimize;

import android.util.Log;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

// 清理系统垃圾
final class RubbishCallback extends TmsCallbackStub {
	final SpeedUpHelper helper;

	RubbishCallback(SpeedUpHelper helper) {
		this.helper = helper;
	}

	public void onResultGot(int stateCode, DataEntity result) {
		if (stateCode == 0) {
			Log.i(helper.tag,
					"清理系统垃圾成功\nerr=" + stateCode + ", result=" + result.toString());
		} else {
			Log.i(helper.tag,
					"清理系统垃圾失败\nerr=" + stateCode + ", result=" + result.toString());
		}
	}

	public void onArrayResultGot(int stateCode, ArrayList<DataEntity> result) {
		Log.i(helper.tag, "清理系统垃圾\nonArrayResultGot\nerr=" + stateCode
				+ ", result=" + result.toString());
	}
}
