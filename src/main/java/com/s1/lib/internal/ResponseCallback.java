package com.s1.lib.internal;

/**
 * The answer of an HttpRequest.request, called on the main looper: the parsed body, or the error.
 */
public interface ResponseCallback {

	void onSuccess(Object result);

	void onFailure(ServerError error);
}
