/*
 * Checked exception with an optional detail message, so callers must catch or declare it.
 */
package com.s1.lib.utils;

import com.s1.lib.internal.ProguardMethod;

public class NoSuchFunctionException extends Exception implements ProguardMethod {

	/**
	 * A fixed serialVersionUID keeps the serialized form compatible across builds.
	 */
	private static final long serialVersionUID = 1L;

	public NoSuchFunctionException() {
		super();
	}

	public NoSuchFunctionException(String detailMessage) {
		super(detailMessage);
	}

}
