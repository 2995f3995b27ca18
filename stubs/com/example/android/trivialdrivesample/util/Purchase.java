// Stand-in for Purchase of Google's TrivialDrive sample: one in-app purchase as the Google Play
// billing service reports it. Only the members the SDK calls; b() is the Google order id.
package com.example.android.trivialdrivesample.util;

public class Purchase {
	private final String packageName, sku, token, orderId;
	private final long purchaseTime;

	Purchase(String packageName, String sku, String token, String orderId, long purchaseTime) {
		this.packageName = packageName;
		this.sku = sku;
		this.token = token;
		this.orderId = orderId;
		this.purchaseTime = purchaseTime;
	}

	public String getItemType() { return "inapp"; }
	public String getSku() { return sku; }
	public String getPackageName() { return packageName; }
	public String getToken() { return token; }
	public long getPurchaseTime() { return purchaseTime; }
	public String b() { return orderId; }
}
