package com.s1.lib.utils;

/**
 * 用户登陆相关URL定义
 * 
 */
public final class LoginUrlConstants {

	/** 用户登陆第三方OAuth认证URL的键 */
	public final static String LOGIN_OAUTH_URL = "login_oauth_url";
}
