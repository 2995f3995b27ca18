package com.s1.lib.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fetches an access token: POST oauth/access_token with auth_type and the added params; the
 * answer is {"result":{"token_key":..,"token_secret":..}}. Types: 0 login name and password,
 * 4 renew the user's stored token (signed with it), 15 another app's token, 16 a guest.
 * The listener is called on the main looper.
 */
public class TokenRefreshTask {

	public interface TokenRefreshListener {

		void onSuccess(String token, String secret);

		void onFailure(ServerError error);
	}

	final HashMap<String, Object> params = new HashMap<String, Object>();

	private final int type;

	private TokenRefreshListener listener;

	TokenRefreshTask(int type) {
		this.type = type;
		params.put("auth_type", type);
	}

	public void setListener(TokenRefreshListener listener) {
		this.listener = listener;
	}

	public void start() {
		HttpRequest.request("POST", "oauth/access_token", params, type == 4 ? 0x1101 : 0x1100, null,
				new ResponseCallback() {
					@Override
					public void onSuccess(Object result) {
						try {
							JSONObject json = new JSONObject(result.toString()).getJSONObject("result");
							listener.onSuccess(json.getString("token_key"), json.getString("token_secret"));
						} catch (JSONException e) {
							listener.onFailure(new ServerError(-1, "unexpected answer: " + result));
						}
					}

					@Override
					public void onFailure(ServerError error) {
						listener.onFailure(error);
					}
				});
	}
}
