package com.dornero.android.joint.pay;

import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;

import java.util.HashMap;

/**
 * Creates payment orders on the game server. The callback gets a Payment on success.
 */
public final class PaymentManager {

	private static PaymentManager instance;

	private PaymentManager() {
	}

	public static synchronized PaymentManager getInstance() {
		if (instance == null) {
			instance = new PaymentManager();
		}
		return instance;
	}

	/**
	 * POSTs payment/create with the caller's params plus the pay method, payment type and price.
	 */
	public final void createPayment(int payMethodId, int type, float price,
			HashMap<String, String> params, ResponseCallback callback) {
		HashMap<String, String> order = new HashMap<String, String>(params);
		order.put("paymethod", String.valueOf(payMethodId));
		order.put("type", String.valueOf(type));
		order.put("price", String.valueOf(price));
		HttpRequest.request("POST", "payment/create", order, 4353, Payment.class, callback);
	}
}
