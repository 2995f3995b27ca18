package com.dornero.android.user.bean;

/**
 * Answer of POST account/openid_sessionid.
 */
public class SocialLoginId {

	public String openid;

	public String sessionid;
}
