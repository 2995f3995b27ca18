package com.s1.billing.history;

import android.content.Context;

/**
 * Prices recorded for Google Play products, in the "purchase_history" preferences keyed by
 * product id.
 */
public class PurchaseHistory {

	private static final String PREFS_NAME = "purchase_history";

	/**
	 * Returns the recorded price, or 0 when the product is unknown.
	 */
	public int getPrice(Context context, String productId) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(productId, 0);
	}
}
