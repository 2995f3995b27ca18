// Stand-in for SkuDetails of Google's TrivialDrive sample: a product listing from the Google Play
// billing service. Only the member the in-tree Inventory calls.
package com.example.android.trivialdrivesample.util;

public class SkuDetails {
	private final String sku;

	SkuDetails(String sku) { this.sku = sku; }

	public String getSku() { return sku; }
}
