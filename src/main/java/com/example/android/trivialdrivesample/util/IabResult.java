package com.example.android.trivialdrivesample.util;

/**
 * Represents the result of an in-app billing operation. A result is composed
 * of a response code (an integer) and possibly a message (String).
 * 
 */
public class IabResult {
	int responseCode;
	String message;

	public IabResult(int response, String message) {
		this.responseCode = response;
		// A null or whitespace-only message is replaced by the code's description. Any other
		// message keeps the description as a suffix, e.g. (3, "Setup") gives "Setup (response: " +
		// desc(3) + ")".
		if (message == null || message.trim().length() == 0) {
			this.message = IabHelper.getResponseDesc(response);
		} else {
			this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		}
	}

	private int getResponseCode() {
		return this.responseCode;
	}

	/**
	 * Returns the message for this object.
	 * @return The message.
	 */
	public final String getMessage() {
		return this.message;
	}

	public final boolean isSuccess() {
		// Only response code 0 counts as success. Every other value, including negatives, is a
		// failure.
		return getResponseCode() == 0;
	}

	public final boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + getMessage();
	}
}
