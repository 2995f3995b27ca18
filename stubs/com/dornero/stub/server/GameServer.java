// Stand-in for the game server, which is not rebuilt here: what this part answers is in the class comment.
package com.dornero.stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands for the SDK's game server (SkynetConfig.SKYNET_FEED_URL): a plain HTTP server on
 * 127.0.0.1 that keeps its state in memory. Each area of the server is a class implementing Area
 * that adds its paths with handle(path, handler); list it in AREAS. Wire format: see README.
 */
public final class GameServer {

	public static final int DEFAULT_PORT = 18080;

	/** The areas every server answers: each area adds its class here, one line. */
	private static final Class<?>[] AREAS = {
		AccountArea.class,
		AccountServicesArea.class,
		AppArea.class,
		OrderArea.class,
		PayArea.class,
		ServiceArea.class,
		SocialArea.class,
	};

	/** A part of the server: adds its paths, and keeps its state in its own fields. */
	public interface Area {
		void install(GameServer server);
	}

	public interface Handler {
		Reply handle(Request request) throws Exception;
	}

	private final HttpServer http;

	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();

	private final Map<String, String> apps = new ConcurrentHashMap<String, String>();

	/** token -> {token secret, account id} */
	private final Map<String, String[]> tokens = new ConcurrentHashMap<String, String[]>();

	private GameServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
	}

	/** Starts a server with every area installed; port 0 takes a free port. */
	public static GameServer start(int port) throws Exception {
		GameServer server = new GameServer(port);
		for (Class<?> area : AREAS) {
			((Area) area.getDeclaredConstructor().newInstance()).install(server);
		}
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	/** The feed URL to point SkynetConfig.SKYNET_FEED_URL at, ending with "/". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** Answers path (relative, e.g. "account/register") with handler, whatever the method. */
	public void handle(String path, Handler handler) {
		handlers.put("/" + path, handler);
	}

	/** A game's consumer key and secret, which requests are signed with. */
	public void addApp(String key, String secret) {
		apps.put(key, secret);
	}

	/** A new access token for account: {token, token secret}; no "-", which the SDK's stores join on. */
	public String[] issueToken(String account) {
		String[] pair = { UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().replace("-", "") };
		tokens.put(pair[0], new String[] { pair[1], account });
		return pair;
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		Handler handler = handlers.get(exchange.getRequestURI().getPath());
		if (handler == null) {
			reply = Reply.error(404, 404, "no such path");
		} else {
			try {
				reply = handler.handle(new Request(exchange));
			} catch (Exception e) {
				reply = Reply.error(500, 500, String.valueOf(e));
			}
		}
		byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** What a handler answers: status and body. */
	public static final class Reply {
		final int status;
		final String body;

		private Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}

		/** 200 with bean as JSON (a String is sent as it is). */
		public static Reply ok(Object bean) {
			return new Reply(200, bean instanceof String ? (String) bean : new Gson().toJson(bean));
		}

		/** status with {"err_code":code,"err_detail":detail}. */
		public static Reply error(int status, int code, String detail) {
			Map<String, Object> error = new HashMap<String, Object>();
			error.put("err_code", code);
			error.put("err_detail", detail);
			return new Reply(status, new Gson().toJson(error));
		}
	}

	/** One request: method, query and form params, headers, and the signer. */
	public final class Request {
		public final String method;
		public final Map<String, String> params = new HashMap<String, String>();
		private final HttpExchange exchange;

		Request(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			method = exchange.getRequestMethod();
			parse(exchange.getRequestURI().getRawQuery());
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			parse(body.toString("UTF-8"));
		}

		private String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		/**
		 * The account whose access token signed this request (flag 0x1 of HttpRequest), or null
		 * when there is none or the signature is wrong.
		 */
		public String account() {
			Map<String, String> oauth = oauth();
			String[] token = oauth == null ? null : tokens.get(String.valueOf(oauth.get("oauth_token")));
			return token != null && signedWith(oauth, token[0]) ? token[1] : null;
		}

		/** Whether the request is signed with a known consumer key and secret, token or not. */
		public boolean signed() {
			Map<String, String> oauth = oauth();
			if (oauth == null) {
				return false;
			}
			String[] token = tokens.get(String.valueOf(oauth.get("oauth_token")));
			return signedWith(oauth, token == null ? "" : token[0]);
		}

		private Map<String, String> oauth() {
			String header = header("Authorization");
			if (header == null) {
				return null;
			}
			Map<String, String> fields = new HashMap<String, String>();
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
			while (m.find()) {
				fields.put(m.group(1), m.group(2));
			}
			return fields;
		}

		private boolean signedWith(Map<String, String> oauth, String tokenSecret) {
			String secret = apps.get(String.valueOf(oauth.get("oauth_consumer_key")));
			if (secret == null || oauth.get("oauth_signature") == null) {
				return false;
			}
			String url = "http://" + header("Host") + exchange.getRequestURI().getRawPath();
			String base = method.toUpperCase() + "&" + url + "&" + oauth.get("oauth_timestamp")
					+ "&" + oauth.get("oauth_nonce");
			try {
				Mac mac = Mac.getInstance("HmacSHA1");
				mac.init(new SecretKeySpec((secret + "&" + tokenSecret).getBytes(StandardCharsets.UTF_8),
						"HmacSHA1"));
				String expected = Base64.getEncoder()
						.encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
				return expected.equals(oauth.get("oauth_signature"));
			} catch (Exception e) {
				return false;
			}
		}

		private void parse(String form) {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}
}
