package com.s1.lib.net;

/**
 * Tells HttpRequest whether to send a request again, at most getMaxRetries() more times.
 */
public interface RetryPolicy {

	int getMaxRetries();

	boolean shouldRetry(HttpResponse response);
}
