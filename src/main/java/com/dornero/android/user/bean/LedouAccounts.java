package com.dornero.android.user.bean;

/**
 * An account the player has used on this device: its login name, and the credential it logs in
 * with again (token and secret, or another app's token with its app key and open id).
 */
public class LedouAccounts {

	public String username;

	public String token;

	public String secret;

	public String appkey;

	public String openid;
}
