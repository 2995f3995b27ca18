package com.s1.lib.net;

/**
 * One answer of the game server. statusCode is 0 and body null when no answer came back.
 */
public class HttpResponse {

	public int statusCode;

	public String body;
}
