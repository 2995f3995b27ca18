package com.s1.lib.internal;

/**
 * An error answer of the server ({"err_code":int,"err_detail":"..."}); err_code -1 is a local
 * failure (no answer, or a body that does not parse).
 */
public class ServerError {

	public int err_code;

	public String err_detail;

	public ServerError() {
	}

	ServerError(int code, String detail) {
		err_code = code;
		err_detail = detail;
	}

	@Override
	public String toString() {
		return "err_code=" + err_code + ", err_detail=" + err_detail;
	}
}
