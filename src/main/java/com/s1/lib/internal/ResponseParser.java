package com.s1.lib.internal;

import com.google.gson.Gson;
import com.s1.lib.net.HttpResponse;

/**
 * Turns an HttpResponse into what a ResponseCallback gets. A 2xx answer carries the body: the JSON
 * bean itself, or any text when no type is asked for. Any other status carries
 * {"err_code":int,"err_detail":"..."}.
 */
public class ResponseParser {

	public static final ServerError DEFAULT_ERROR = new ServerError(-1, "request failed");

	private final HttpResponse response;

	public ResponseParser(HttpResponse response) {
		this.response = response;
	}

	/**
	 * A ServerError when the request failed, else the body as a bean of type, or the body String
	 * when type is null. An empty body gives a null bean.
	 */
	public Object parse(Class<?> type) {
		if (response.body == null) {
			return new ServerError(-1, "no answer from the server");
		}
		if (response.statusCode < 200 || response.statusCode >= 300) {
			ServerError error = null;
			try {
				error = new Gson().fromJson(response.body, ServerError.class);
			} catch (RuntimeException e) {
			}
			return error != null ? error : new ServerError(response.statusCode, response.body);
		}
		if (type == null) {
			return response.body;
		}
		try {
			return new Gson().fromJson(response.body, type);
		} catch (RuntimeException e) {
			return new ServerError(-1, "unexpected answer: " + e.getMessage());
		}
	}
}
