package com.s1.lib.internal;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs requests for the Authorization header:
 * OAuth oauth_consumer_key="..", [oauth_token="..", ]oauth_signature_method="HMAC-SHA1",
 * oauth_timestamp="..", oauth_nonce="..", oauth_version="1.0", oauth_signature="..".
 * The signature is Base64(HMAC-SHA1(consumer_secret + "&" + token_secret,
 * METHOD + "&" + url without its query + "&" + timestamp + "&" + nonce)); token_secret is empty
 * without a user token.
 */
public final class SignatureUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** Same as buildAuthorization: callers pass the HTTP method first. */
	public static String sign(String method, String url) {
		return buildAuthorization(method, url);
	}

	/** Signs with the game's consumer key and secret only. */
	public static String buildAuthorization(String method, String url) {
		return buildAuthorization(method, url, false);
	}

	/** withToken adds the user's access token from SkynetCache. */
	static String buildAuthorization(String method, String url, boolean withToken) {
		SkynetCache cache = SkynetCache.get();
		String token = withToken ? text(cache.get("access_token")) : "";
		String tokenSecret = withToken ? text(cache.get("token_secret")) : "";
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = Long.toHexString(RANDOM.nextLong());
		String base = method.toUpperCase(Locale.US) + "&" + url.split("\\?")[0] + "&" + timestamp
				+ "&" + nonce;
		String signature = hmacSha1(text(cache.getConsumerSecret()) + "&" + tokenSecret, base);
		return "OAuth oauth_consumer_key=\"" + text(cache.getConsumerKey()) + "\", "
				+ (withToken ? "oauth_token=\"" + token + "\", " : "")
				+ "oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"" + timestamp
				+ "\", oauth_nonce=\"" + nonce + "\", oauth_version=\"1.0\", oauth_signature=\""
				+ signature + "\"";
	}

	/** The request that fetches an access token; see TokenRefreshTask for the types. */
	public static AuthRequest createRequest(Context context, int type) {
		return new AuthRequest(type);
	}

	public static TokenRefreshTask createTokenRefreshTask(Context context, int type) {
		return createRequest(context, type);
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	private static String hmacSha1(String key, String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
