// Stand-in for Tencent's optimiser client library (com.tencent.tmsecurelite): one result record
// of the phone manager's service, a JSON object (optLong, getString, toString).
package com.tencent.tmsecurelite.commom;

public class DataEntity extends org.json.JSONObject {
}
