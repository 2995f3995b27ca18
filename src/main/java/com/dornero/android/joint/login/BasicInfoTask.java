/*
 * Runs one basic-info round trip for a login: it sends a synchronous GET to account/basic_info and
 * parses the body as an Account. On success it stores the Account on the AccountSession and saves
 * the player's nickname and id through the session's token store. It then hands the same callback
 * to an asynchronous POST to account/openid_sessionid. Server errors, an empty parse result and
 * any exception in the success path reach callback.onFailure. The one exception is a 401 while
 * allowRetry is true, which is dropped silently.
 */
package com.dornero.android.joint.login;

import android.content.Context;
import android.text.TextUtils;

import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.HttpRequest.HttpRequestBuilder;
import com.s1.lib.utils.AppInfoUtils;
import com.s1.lib.net.HttpResponse;
import com.dornero.android.user.bean.Account;
import com.dornero.android.user.bean.Player;
import com.dornero.android.user.bean.SocialLoginId;

import java.util.HashMap;

/**
 * 获取登录相关初始配置
 */
final class BasicInfoTask implements Runnable {

	/**
	 * 为 true 时 401 错误不回调给 callback
	 */
	final boolean allowRetry;

	/**
	 * 是否在初始化时获取这些初始化配置
	 */
	final boolean isInit;

	/**
	 * 封装登录相关操作的工具类
	 */
	final AccountSession loginHelper;

	/**
	 * 处理请求结果
	 */
	final ResponseCallback callback;

	/**
	 * 额外信息
	 */
	final String extraInfo;

	BasicInfoTask(AccountSession _loginHelper, boolean _isInit,
			boolean _allowRetry, ResponseCallback _callback, String _extraInfo) {
		loginHelper = _loginHelper;
		isInit = _isInit;
		allowRetry = _allowRetry;
		callback = _callback;
		extraInfo = _extraInfo;
	}

	@Override
	public final void run() {
		Context context = SkynetCache.get().getApplicationContext();

		// isInit is sent as "1" or "0"; the game version is read from the application context held
		// by SkynetCache.
		HashMap params = new HashMap();
		params.put("sdk_version", "2.0");
		params.put("game_version", AppInfoUtils.getVersionName(context));
		params.put("channel_id", SkynetCache.get().getChannelId());
		params.put("init", isInit ? "1" : "0");

		String url = HttpRequestBuilder.buildUrl("account/basic_info", 257);
		HttpRequestBuilder builder = new HttpRequestBuilder();
		builder.setMethod("GET");
		builder.setFlags(257);
		// 15000 ms, that is a 15-second timeout.
		builder.setTimeout(15000L);
		builder.setUrl(url);
		builder.setParams(params);
		// execute returns the response directly, so run() blocks its thread until the request and
		// any retries under the default policy finish.
		HttpResponse response = builder.build().execute(
				HttpRequest.getDefaultRetryPolicy());

		ResponseParser responseParser = new ResponseParser(response);

		Object result = responseParser.parse(Account.class);
		if (result instanceof ServerError) {
			// A 401 with allowRetry true reports nothing. A 401 with allowRetry false, or any
			// other status such as 500, goes to onFailure.
			if (response.statusCode != 401 || !allowRetry) {
				if (callback != null) {
					callback.onFailure((ServerError) result);
				}
			}
		} else {
			try {
				// A parse result that is neither a ServerError nor an Account still fails the
				// login, with a fixed message.
				if (result == null) {
					if (callback != null) {
						ServerError error = new ServerError();
						error.err_detail = "登录失败，请重新登录";
						callback.onFailure(error);
					}

				} else {
					Account account = (Account) result;
					Player player = account.player;
					// The account is stored before the openid request, so it stays set even if
					// that request later fails.
					loginHelper.account = account;
					// 成功登陆后保存上次一次登录的用户昵称
					loginHelper.tokenStore.saveLastUser(player.nickname, player.id);

					HashMap openIdParams = new HashMap();
					openIdParams.put("player_id", player.id);
					if (!TextUtils.isEmpty(extraInfo)) {
						openIdParams.put("extraInfo", extraInfo);
					}
					// callback gets no success from basic_info itself; any onSuccess it sees comes
					// from this request, parsed as SocialLoginId.
					HttpRequest.request("POST", "account/openid_sessionid",
							openIdParams, 4353, SocialLoginId.class, callback);
				}
			} catch (Exception e) {
				// This also catches failures such as a null player in the Account, which end as
				// ResponseParser.DEFAULT_ERROR.
				e.printStackTrace();
				if (callback != null) {
					callback.onFailure(ResponseParser.DEFAULT_ERROR);
				}
			}
		}
	}

}
