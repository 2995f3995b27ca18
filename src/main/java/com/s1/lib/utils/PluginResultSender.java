/*
 * Provides static helpers that each build a PluginResult with one status (OK, ERROR, CANCEL, SHIFT
 * or WAIT), sometimes with a map or a message. Each helper hands the result straight to the given
 * handler on the calling thread. Every helper does nothing when the handler is null, so passing
 * null quietly drops the result. The class is final and holds no state.
 */
package com.s1.lib.utils;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import java.util.HashMap;

public final class PluginResultSender {

	private static void sendOk(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
		}
	}

	private static void sendError(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
		}
	}

	/**
	 * playerMap is passed into the OK result without a check, so a null map reaches the
	 * PluginResult constructor as it is.
	 */
	private static void sendOkWithMap(PluginResultHandler returnHander, HashMap<String, String> playerMap) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, playerMap));
		}
	}

	/**
	 * A null message falls back to the status-only constructor. For example, passing null gives
	 * the same result as sendError, while passing "timeout" gives an ERROR result that carries
	 * "timeout".
	 */
	private static void sendErrorWithMessage(PluginResultHandler returnHander, String errorMessage) {
		if (returnHander != null) {
			if (errorMessage == null) {
				returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
			} else {
				returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, errorMessage));
			}
		}
	}

	private static void sendCancel(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}

	/**
	 * Same shape as sendOkWithMap but with the SHIFT status, so the handler can tell the two apart
	 * by status alone.
	 */
	private static void sendShiftWithMap(PluginResultHandler returnHander, HashMap<String, String> playerMap) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.SHIFT, playerMap));
		}
	}

	/**
	 * Uses the same null-message fallback as sendErrorWithMessage, giving a bare ERROR result when
	 * message is null.
	 */
	private static void sendErrorMessageOnly(PluginResultHandler returnHander, String message) {
		if (returnHander != null) {
			if (message == null) {
				returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
			} else {
				returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, message));
			}
		}
	}

	/**
	 * Gives a bare CANCEL result, the same as sendCancel.
	 */
	private static void sendCancelAlt(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}

	/**
	 * WAIT carries no payload, only the status.
	 */
	private static void sendWait(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.WAIT));
		}
	}

	private static void sendCancelSecondary(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}

	/**
	 * Calls the handler twice, first with OK and then with CANCEL. The handler must accept two
	 * callbacks, and if the first call throws, the CANCEL result is never sent.
	 */
	private static void sendOkThenCancel(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}

	private static void sendCancelThird(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}

	private static void sendCancelFourth(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}

	private static void sendCancelFifth(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}

	/**
	 * Gives a bare OK result, the same as sendOk.
	 */
	private static void sendSuccess(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
		}
	}

	private static void sendSuccessAlt(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
		}
	}

	/**
	 * Gives an ERROR result with no message, the same as sendError.
	 */
	private static void sendFailure(PluginResultHandler returnHander) {
		if (returnHander != null) {
			returnHander.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
		}
	}
}
