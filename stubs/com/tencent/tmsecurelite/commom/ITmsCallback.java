// Stand-in for Tencent's optimiser client library (com.tencent.tmsecurelite, the lite API of the
// phone manager app com.tencent.qqpimsecure), which no public registry serves: the callback the
// app's service answers each request through.
package com.tencent.tmsecurelite.commom;

import java.util.ArrayList;

public interface ITmsCallback {

	void onResultGot(int stateCode, DataEntity result);

	void onArrayResultGot(int stateCode, ArrayList<DataEntity> result);
}
