package com.dornero.android.joint.pay;

/**
 * An order created on the game server by PaymentManager.createPayment.
 */
public class Payment {

	/** The order id the pay plugins receive as "orderId". */
	public String id;

	public String paymentstate;

	public String paymethod;

	public String submit_time;

	/** Null when the order names no product. */
	public Product product;

	public static class Product {
		public String description;
	}
}
