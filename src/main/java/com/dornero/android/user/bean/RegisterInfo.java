package com.dornero.android.user.bean;

/**
 * Answer of POST account/register: the new account's access token.
 */
public class RegisterInfo {

	public String token_key;

	public String token_secret;
}
