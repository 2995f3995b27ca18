package com.s1.lib.plugin;

import com.google.gson.Gson;

/**
 * The outcome of a plugin call: a status and an optional message of any type.
 */
public class PluginResult {

	public enum Status {
		OK, ERROR, CANCEL, WAIT, SHIFT
	}

	private final Status status;
	private final Object message;

	public PluginResult(Status status) {
		this(status, null);
	}

	public PluginResult(Status status, Object message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * The message as text: null when there is none, otherwise its toString().
	 */
	public String getMessage() {
		return message == null ? null : message.toString();
	}

	public Object getRawMessage() {
		return message;
	}

	/** The message as a bean of type: itself when it is one, else parsed from its JSON text. */
	public Object asObject(Class<?> type) {
		return type.isInstance(message) ? message : new Gson().fromJson(getMessage(), type);
	}
}
