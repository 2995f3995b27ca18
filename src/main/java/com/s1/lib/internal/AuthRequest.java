package com.s1.lib.internal;

/**
 * The token request of SignatureUtil.createRequest, under the names UserPlugin uses.
 */
public class AuthRequest extends TokenRefreshTask {

	AuthRequest(int type) {
		super(type);
	}

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public void setCallback(TokenRefreshListener listener) {
		setListener(listener);
	}

	public void send() {
		start();
	}
}
