// Stand-in for Tencent's optimiser client library (com.tencent.tmsecurelite): the system optimiser
// of the phone manager's service. Each call answers through its callback.
package com.tencent.tmsecurelite.optimize;

import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.List;

public interface ISystemOptimize {

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	void cleanSysRubbishAsync(ITmsCallback callback) throws RemoteException;

	void clearAppsCacheAsync(ITmsCallback callback) throws RemoteException;

	void getAllRuningTaskAsync(boolean all, ITmsCallback callback) throws RemoteException;

	void killTasksAsync(List<String> packageNames, ITmsCallback callback) throws RemoteException;
}
