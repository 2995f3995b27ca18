package com.s1.lib.config;

/**
 * The answer of app/init: fake tells that this build is not a genuine one, and download_url
 * where the genuine one is.
 */
public class InitConfig {
	public boolean fake;
	public String download_url;
}
