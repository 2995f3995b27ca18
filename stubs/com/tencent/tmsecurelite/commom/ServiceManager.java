// Stand-in for Tencent's optimiser client library (com.tencent.tmsecurelite) and, behind it, the
// phone manager app's service on the device (com.tencent.qqpimsecure): getIntent names the service
// to bind, getInterface gives its optimiser. This device's optimiser answers every request at
// once with success; its running tasks are RUNNING (package name -> RamSize in bytes), and
// killing a task takes it out of RUNNING.
package com.tencent.tmsecurelite.commom;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.tmsecurelite.optimize.ISystemOptimize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {

	public static final Map<String, Long> RUNNING = new ConcurrentHashMap<String, Long>();

	public static Intent getIntent(int type) {
		return new Intent("com.tencent.tmsecurelite.TMS_LITE_SERVICE").setPackage("com.tencent.qqpimsecure");
	}

	public static Object getInterface(int type, IBinder service) {
		return new ISystemOptimize() {
			public void updateTmsConfigAsync(ITmsCallback callback) {
				callback.onResultGot(0, new DataEntity());
			}

			public void cleanSysRubbishAsync(ITmsCallback callback) {
				callback.onResultGot(0, new DataEntity());
			}

			public void clearAppsCacheAsync(ITmsCallback callback) {
				callback.onResultGot(0, new DataEntity());
			}

			public void getAllRuningTaskAsync(boolean all, ITmsCallback callback) {
				ArrayList<DataEntity> tasks = new ArrayList<DataEntity>();
				for (Map.Entry<String, Long> task : RUNNING.entrySet()) {
					DataEntity entity = new DataEntity();
					try {
						entity.put("PackageName", task.getKey());
						entity.put("RamSize", task.getValue());
					} catch (org.json.JSONException e) {
						throw new IllegalStateException(e);
					}
					tasks.add(entity);
				}
				callback.onArrayResultGot(0, tasks);
			}

			public void killTasksAsync(List<String> packageNames, ITmsCallback callback) {
				RUNNING.keySet().removeAll(packageNames);
				callback.onResultGot(0, new DataEntity());
			}
		};
	}
}
