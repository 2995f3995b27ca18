/*
 * Connects the binding to the helper. On connect it stores the optimizer and starts the chain with
 * a virus database update; on disconnect it clears the optimizer, so the next speedUp binds again,
 * and shows the failure text.
 */
package com.dornero.android.online.service.optimize;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

final class SpeedUpServiceConnection implements ServiceConnection {
	final SpeedUpHelper helper;

	SpeedUpServiceConnection(SpeedUpHelper helper) {
		this.helper = helper;
	}

	public void onServiceDisconnected(ComponentName name) {
		helper.optimizer = null;
		Log.i(helper.tag, "onServiceDisconnected");
		helper.showToast(helper.plugin.getString("dgc_speed_up_fail"));
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// Uses the same index 0 that speedUp passes to ServiceManager.getIntent.
		helper.optimizer = (ISystemOptimize) ServiceManager.getInterface(
				0, service);
		Log.i(helper.tag, "onServiceConnected");
		try {
			helper.optimizer.updateTmsConfigAsync(helper.virusDbCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
			helper.showToast(helper.plugin.getString("dgc_speed_up_fail"));
		}
	}
}
