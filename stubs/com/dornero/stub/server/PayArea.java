// Stand-in for the game server, which is not rebuilt here: what this part answers is in the class comment.
package com.dornero.stub.server;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game server's pay paths (stand-in): sns/payverify (the labels of the pay plugins the server
 * enables), glepay (a consumed Google Play purchase), authglobalpay and zhiguanappcallbacks
 * (MyCard), gash_authglobalpay (Gash), tiantianzuan_exception and tiantianzuan_callback (TWM game
 * cash). Each acts on an order of OrderArea made by the signed-in player.
 */
public final class PayArea implements GameServer.Area {

	/** The pay plugin labels sns/payverify answers, in this order. */
	public static final List<String> ENABLED = new CopyOnWriteArrayList<String>(
			Arrays.asList("google", "mycard", "gash", "funapp"));

	/** Order id -> the pay plugin the server was told it was paid through. */
	public static final Map<String, String> PAID = new ConcurrentHashMap<String, String>();

	/** Order ids the game reported as left pending (tiantianzuan_exception). */
	public static final List<String> PENDING_REPORTED = new CopyOnWriteArrayList<String>();

	/** Order id -> the MyCard AuthCode or Gash TOKEN handed out for it. */
	private final Map<String, String> auths = new ConcurrentHashMap<String, String>();

	@Override
	public void install(GameServer server) {
		server.handle("sns/payverify", request -> GameServer.Reply.ok(
				new com.google.gson.Gson().toJson(ENABLED)));
		server.handle("glepay", request -> {
			if (order(request, "orderId") == null) {
				return GameServer.Reply.error(404, 404, "no such order");
			}
			PAID.put(request.params.get("orderId"), "google");
			return GameServer.Reply.ok("{\"result\":0}");
		});
		server.handle("authglobalpay", request -> auth(request, "billno", "AuthCode"));
		server.handle("gash_authglobalpay", request -> auth(request, "orderid", "TOKEN"));
		server.handle("zhiguanappcallbacks", request -> {
			String id = request.params.get("CP_TxID");
			if (!auths.containsKey(String.valueOf(id))
					|| !md5("SIGN_SECRET" + id).equals(request.params.get("sign_code"))) {
				return GameServer.Reply.error(400, 400, "not authorised");
			}
			PAID.put(id, "mycard");
			return GameServer.Reply.ok("{\"result\":0}");
		});
		server.handle("tiantianzuan_exception", request -> {
			for (String id : String.valueOf(request.params.get("extraInfo")).split("&")) {
				if (!id.isEmpty()) PENDING_REPORTED.add(id);
			}
			return GameServer.Reply.ok("{\"result\":true,\"msg\":\"noted\"}");
		});
		// With the bill (trans_no) it reports a paid charge; with extraInfo alone it asks about one.
		server.handle("tiantianzuan_callback", request -> {
			String id = request.params.get("extraInfo");
			if (order(request, "extraInfo") != null && request.params.containsKey("trans_no")) {
				PAID.put(id, "funapp");
			}
			return GameServer.Reply.ok("{\"result\":" + PAID.containsKey(String.valueOf(id)) + ",\"msg\":\"\"}");
		});
	}

	/** The order named by request param key, when the signed-in player made it; else null. */
	private static Map<String, String> order(GameServer.Request request, String key) {
		Map<String, String> order = OrderArea.ORDERS.get(String.valueOf(request.params.get(key)));
		String account = request.account();
		return order != null && account != null && account.equals(order.get("account")) ? order : null;
	}

	/** {"result":0,"msg":{name:code}} for an order of the player, else {"result":1,...}. */
	private GameServer.Reply auth(GameServer.Request request, String key, String name) {
		if (order(request, key) == null) {
			return GameServer.Reply.ok("{\"result\":1,\"msg\":\"no such order\"}");
		}
		String code = name + "-" + request.params.get(key);
		auths.put(request.params.get(key), code);
		return GameServer.Reply.ok("{\"result\":0,\"msg\":{\"" + name + "\":\"" + code + "\"}}");
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
