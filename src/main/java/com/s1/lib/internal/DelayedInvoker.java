package com.s1.lib.internal;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds method calls that arrive before the SDK is ready and makes them, in order, once it is.
 */
public class DelayedInvoker {

	private static final String TAG = "DelayedInvoker";
	private static final DelayedInvoker INSTANCE = new DelayedInvoker();

	private final List<PendingCall> pending = new ArrayList<PendingCall>();

	public static DelayedInvoker getInstance() {
		return INSTANCE;
	}

	/**
	 * Keeps the call of the public method of cls with these parameter types on target.
	 */
	public synchronized void addPendingCall(Class<?> cls, Object target, String methodName,
			Class<?>[] argTypes, Object[] args) {
		pending.add(new PendingCall(cls, target, methodName, argTypes, args));
	}

	/**
	 * Makes every kept call once, in the order they came; a call that fails is logged and the
	 * rest still run.
	 */
	public void invokePendingCalls() {
		List<PendingCall> calls;
		synchronized (this) {
			calls = new ArrayList<PendingCall>(pending);
			pending.clear();
		}
		for (PendingCall call : calls) {
			try {
				call.cls.getMethod(call.methodName, call.argTypes).invoke(call.target, call.args);
			} catch (Exception e) {
				Log.e(TAG, "pending call " + call.methodName + " failed", e);
			}
		}
	}

	private static final class PendingCall {
		final Class<?> cls;
		final Object target;
		final String methodName;
		final Class<?>[] argTypes;
		final Object[] args;

		PendingCall(Class<?> cls, Object target, String methodName, Class<?>[] argTypes, Object[] args) {
			this.cls = cls;
			this.target = target;
			this.methodName = methodName;
			this.argTypes = argTypes;
			this.args = args;
		}
	}
}
