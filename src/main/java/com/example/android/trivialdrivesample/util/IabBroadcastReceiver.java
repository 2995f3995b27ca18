package com.example.android.trivialdrivesample.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver to handle the billing broadcast
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Intent action this receiver is meant to be registered for; onReceive itself never checks the
	 * action.
	 */
	public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

	private final IabBroadcastListener listener;

	/**
	 * Listener interface for the broadcast receiver
	 */
	public static interface IabBroadcastListener {
		/**
		 * Callback function invoked when receiving the billing broadcast.
		 */
		void onBroadcastReceived();
	}

	/**
	 * Private, so instances can only be created from inside this class.
	 */
	private IabBroadcastReceiver(IabBroadcastListener listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// With a null listener, every broadcast is ignored.
		if (this.listener != null) {
			this.listener.onBroadcastReceived();
		}
	}

}
