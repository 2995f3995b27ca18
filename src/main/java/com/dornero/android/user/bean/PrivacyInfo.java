package com.dornero.android.user.bean;

/**
 * Answer of POST accounts/getPrivacy: how the account is secured.
 */
public class PrivacyInfo {

	public String security_question;

	public String mobile;

	public boolean has_password;

	public boolean is_mobile_activate;
}
