/*
 * Each request is a HttpRequestBuilder made by builder() from the method, path, params and flags,
 * then wrapped by build() into an HttpRequest whose execute(policy) calls send() once plus as many
 * retries as the policy allows. requestWithRetry runs that on the shared executor, turns the
 * HttpResponse into a bean, String or ServerError with ResponseParser, and posts the outcome to
 * the main looper. executeRequest does the same sending on the caller's thread and returns the raw
 * HttpResponse without parsing. Any IOException in send() becomes status 0 with a null body.
 */
package com.s1.lib.internal;

import android.os.Handler;
import android.os.Looper;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.net.HttpResponse;
import com.s1.lib.net.RetryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP to the game server. request() runs on the executor and calls back on the main looper.
 * Paths resolve on SkynetConfig.SKYNET_FEED_URL; a URL starting with "http" is used as given.
 * GET sends the params in the query, POST as a form body. Unless the caller sets one, an
 * Authorization header signed by SignatureUtil goes with each request; flag bit 0x1 adds the
 * user's access token to it.
 */
public class HttpRequest {

	/**
	 * Daemon threads do not hold the process open while a request is pending; the cached pool
	 * starts a thread per concurrent request and reuses idle ones.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "skynet-http");
		thread.setDaemon(true);
		return thread;
	});

	/** Sends once more when no answer came back. */
	private static final RetryPolicy DEFAULT_RETRY_POLICY = new RetryPolicy() {
		@Override
		public int getMaxRetries() {
			return 1;
		}

		@Override
		public boolean shouldRetry(HttpResponse response) {
			// Only send() sets status 0, and only when an IOException hits, so an HTTP error such
			// as 500 is not resent; with one retry a request goes out at most twice.
			return response.statusCode == 0;
		}
	};

	private final HttpRequestBuilder request;

	private HttpRequest(HttpRequestBuilder request) {
		this.request = request;
	}

	public static Executor getExecutor() {
		return EXECUTOR;
	}

	public static RetryPolicy getDefaultRetryPolicy() {
		return DEFAULT_RETRY_POLICY;
	}

	public static RetryPolicy getClient() {
		return getDefaultRetryPolicy();
	}

	/** type null gives the body String to onSuccess, else the bean parsed from it. */
	public static void request(String method, String path, Map<String, ?> params, int flags,
			Class<?> type, ResponseCallback callback) {
		request(method, path, params, null, flags, type, callback);
	}

	public static void request(String method, String path, Map<String, ?> params,
			Map<String, String> headers, int flags, Class<?> type, ResponseCallback callback) {
		requestWithRetry(method, path, params, flags, type, headers, getDefaultRetryPolicy(),
				callback);
	}

	public static void requestWithRetry(String method, String path, Map<String, ?> params,
			int flags, final Class<?> type, Map<String, String> headers, final RetryPolicy policy,
			final ResponseCallback callback) {
		final HttpRequestBuilder builder = builder(method, path, params, flags);
		if (headers != null) {
			// A caller's "Authorization" header here makes send() skip the signed one.
			builder.headers.putAll(headers);
		}
		EXECUTOR.execute(() -> {
			// Parsing runs on the executor thread; only the ServerError check and the callback run
			// on the main thread.
			final Object result = new ResponseParser(builder.build().execute(policy)).parse(type);
			new Handler(Looper.getMainLooper()).post(() -> {
				if (result instanceof ServerError) {
					callback.onFailure((ServerError) result);
				} else {
					callback.onSuccess(result);
				}
			});
		});
	}

	/** Sends on the calling thread. */
	public static HttpResponse executeRequest(String method, String path, HashMap params, int flags) {
		return builder(method, path, params, flags).build().execute(getDefaultRetryPolicy());
	}

	private static HttpRequestBuilder builder(String method, String path, Map<String, ?> params,
			int flags) {
		HttpRequestBuilder builder = new HttpRequestBuilder();
		builder.setMethod(method);
		builder.setUrl(HttpRequestBuilder.buildUrl(path, flags));
		builder.setFlags(flags);
		builder.setParams(params);
		return builder;
	}

	public HttpResponse execute(RetryPolicy policy) {
		HttpResponse response = send();
		// Example: the first send fails with status 0, so i=0 passes and a second send runs; i
		// then reaches 1 and the loop ends whatever that answer was.
		for (int i = 0; i < policy.getMaxRetries() && policy.shouldRetry(response); i++) {
			response = send();
		}
		return response;
	}

	private HttpResponse send() {
		HttpResponse response = new HttpResponse();
		// Upper-casing lets "post" take the form-body path.
		String method = request.method.toUpperCase(Locale.US);
		String query = encode(request.params);
		String url = request.url;
		if (!method.equals("POST") && query.length() > 0) {
			// An existing query is extended, so "app/init?a=1" with b=2 becomes
			// "app/init?a=1&b=2".
			url += (url.contains("?") ? "&" : "?") + query;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout((int) request.timeout);
			connection.setReadTimeout((int) request.timeout);
			for (Map.Entry<String, String> header : request.headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (!request.headers.containsKey("Authorization")) {
				// The signature uses request.url, not url with the params added, and SignatureUtil
				// drops any query from it anyway.
				connection.setRequestProperty("Authorization", SignatureUtil.buildAuthorization(
						method, request.url, (request.flags & 0x1) != 0));
			}
			if (method.equals("POST")) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// Status 400 and above read the error stream, which can be null, hence the null check
			// that leaves an empty body.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			response.body = body.toString("UTF-8");
			response.statusCode = status;
		} catch (IOException e) {
			// ResponseParser reads a null body as no answer, whatever the status.
			response.statusCode = 0;
			response.body = null;
		}
		return response;
	}

	private static String encode(Map<String, ?> params) {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			try {
				for (Map.Entry<String, ?> param : params.entrySet()) {
					if (query.length() > 0) {
						query.append('&');
					}
					// String.valueOf turns a null value into "null"; pairs follow the map's
					// iteration order, and a null or empty map gives "".
					query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				}
			} catch (IOException e) {
				// URLEncoder throws its checked exception only for an unknown charset name.
				throw new IllegalStateException(e);
			}
		}
		return query.toString();
	}

	/**
	 * One request for build().execute(policy).
	 */
	public static class HttpRequestBuilder {

		String method = "GET";

		String url;

		int flags;

		/**
		 * Milliseconds, used for both connect and read timeouts after a cast to int.
		 */
		long timeout = 20000L;

		Map<String, ?> params;

		final HashMap<String, String> headers = new HashMap<String, String>();

		/** The URL of a path; flags do not change it. */
		public static String buildUrl(String path, int flags) {
			// A path such as "app/init" is glued directly onto SKYNET_FEED_URL, which is why that
			// setting ends with "/"; "https" URLs also start with "http" and pass through.
			return path.startsWith("http") ? path : SkynetConfig.SKYNET_FEED_URL + path;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		/** Callers hand the HTTP method under this name. */
		public void setAppKey(String method) {
			setMethod(method);
		}

		public void setFlags(int flags) {
			this.flags = flags;
		}

		public void setTimeout(long timeout) {
			this.timeout = timeout;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setParams(Map<String, ?> params) {
			this.params = params;
		}

		public void addHeader(String name, String value) {
			headers.put(name, value);
		}

		public HttpRequest build() {
			return new HttpRequest(this);
		}
	}
}
