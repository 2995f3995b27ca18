/*
 * Fetches an OAuth token pair as a Runnable that does the network call on whichever thread runs
 * it. It builds a request with the app key, resolves the URL, signs it, executes it, and parses
 * the reply. A ServerError is shown as a toast and closes the loading bar. Otherwise token_key and
 * token_secret are read from the "result" object and handed to the plugin.
 */
package com.dornero.android.user.impl;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SignatureUtil;
import com.s1.lib.net.HttpResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class OauthTokenRequest implements Runnable {

	final UserPlugin plugin;

	final HashMap params;

	final String url;

	final String appKey;

	OauthTokenRequest(UserPlugin plugin, String appKey, String url, HashMap params) {
		this.plugin = plugin;
		this.appKey = appKey;
		this.url = url;
		// 请求参数
		this.params = params;
	}

	/**
	 * 请求开放平台 获取认证的 OAuth token
	 */
	@Override
	public final void run() {
		HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
		builder.setAppKey(appKey);
		String requestUrl;
		// Relative paths are appended to SKYNET_FEED_URL, so "accounts/x" becomes SKYNET_FEED_URL
		// + "accounts/x", while full URLs are used unchanged.
		if (url.startsWith("http")) {
			requestUrl = url;
		} else {
			requestUrl = SkynetConfig.SKYNET_FEED_URL + url;
		}
		builder.setUrl(requestUrl);
		builder.setParams(params);
		builder.setTimeout(20000L);

		// The signature is computed over the resolved URL, so it must come after the URL is
		// chosen.
		String value = SignatureUtil.sign(appKey, requestUrl);
		builder.addHeader("Authorization", value);

		HttpResponse resp = builder.build().execute(HttpRequest.getClient());

		ResponseParser parser = new ResponseParser(resp);

		Object obj = parser.parse((Class) null);

		if (obj instanceof ServerError) {
			ServerError error = (ServerError) obj;
			plugin.showToast(error.toString());
			// UI可操作
			plugin.closeLoadingBar();
		} else {
			Log.d("UserPlugin", "module requestIdsOauth()-> onSuccess()....");

			// A reply without a "result" object or either token field raises JSONException, which
			// shows a failure toast and frees the UI.
			try {
				JSONObject json = new JSONObject(obj.toString());
				json = json.getJSONObject("result");
				String tokenKey = json.getString("token_key");
				String tokenSecret = json.getString("token_secret");

				// 设置token
				plugin.onModulePluginSuccessAction(tokenKey, tokenSecret, 7);
			} catch (JSONException e) {
				plugin.showToast("登录验证失败");
				// UI可操作
				plugin.closeLoadingBar();
			}

		}
	}
}
