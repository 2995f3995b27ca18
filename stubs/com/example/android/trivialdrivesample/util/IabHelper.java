// Stand-in for IabHelper of Google's TrivialDrive sample: the client of the Google Play billing
// service (in-app billing v3). Only the members the SDK calls. It keeps the owned purchases in
// memory and answers on the main looper; a purchase is unpaid (user canceled) unless a test
// switches the private field "paid" on.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	private static boolean paid;
	private static final Inventory owned = new Inventory();
	private static final String[] DESC = { "OK", "User Canceled", "Unknown", "Billing Unavailable",
			"Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned" };

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) { super(message); }
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		context = ctx.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
	}

	public static String getResponseDesc(int code) {
		return code >= 0 && code < DESC.length ? DESC[code] : code + ":Unknown";
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		main.post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		main.post(() -> listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), owned));
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener) throws IabAsyncInProgressException {
		main.post(() -> {
			if (!paid) {
				listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
				return;
			}
			long time = System.currentTimeMillis();
			Purchase p = new Purchase(context.getPackageName(), sku, "token." + time, "GPA." + time, time);
			owned.addPurchase(p);
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), p);
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		main.post(() -> {
			boolean had = owned.purchaseMap.remove(purchase.getSku()) != null;
			listener.onConsumeFinished(purchase, new IabResult(had ? 0 : 8, had ? "Successful consume." : null));
		});
	}
}
