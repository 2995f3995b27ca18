// Stand-in for the game server, which is not rebuilt here: what this part answers is in the class comment.
package com.dornero.stub.server;

import com.dornero.android.joint.pay.Payment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The game server's order path (stand-in): payment/create makes an unpaid order for the signed-in
 * player from the params it is sent (pay method, price, product, server, extra info) and keeps it.
 */
public final class OrderArea implements GameServer.Area {

	/** Order id -> the params the order was created with, plus its "account". */
	public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<String, Map<String, String>>();

	private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

	@Override
	public void install(GameServer server) {
		server.handle("payment/create", request -> {
			String account = request.account();
			if (account == null) {
				return GameServer.Reply.error(401, 401, "not logged in");
			}
			if (!(Float.parseFloat(request.params.get("price")) > 0)) {
				return GameServer.Reply.error(400, 400, "bad price");
			}
			Payment payment = new Payment();
			payment.id = String.valueOf(NEXT_ID.incrementAndGet());
			payment.paymentstate = "0";
			payment.paymethod = request.params.get("paymethod");
			payment.submit_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			if (request.params.get("product_name") != null) {
				payment.product = new Payment.Product();
				payment.product.description = request.params.get("product_name");
			}
			request.params.put("account", account);
			ORDERS.put(payment.id, request.params);
			return GameServer.Reply.ok(payment);
		});
	}
}
