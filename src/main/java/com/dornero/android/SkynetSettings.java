package com.dornero.android;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game hands to Skynet.initialize: its key and secret, and params that plugins read
 * from SkynetCache (isFBAdv, GoogleBace64Key, APPSFLYER_DEV_KEY, mycard_environment, product
 * maps with "price", ...).
 */
public class SkynetSettings {

	public String key;
	public String secret;
	private final Map<String, Object> params = new HashMap<String, Object>();

	public SkynetSettings(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
