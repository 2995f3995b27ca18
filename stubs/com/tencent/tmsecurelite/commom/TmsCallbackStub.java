// Stand-in for Tencent's optimiser client library (com.tencent.tmsecurelite): the base of the
// callbacks an app hands to the phone manager's service.
package com.tencent.tmsecurelite.commom;

public abstract class TmsCallbackStub implements ITmsCallback {
}
