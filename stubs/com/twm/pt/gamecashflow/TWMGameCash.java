// Stand-in for TWM's game cash SDK (com.twm.pt.gamecashflow.TWMGameCash): charges a content id
// for an order and answers the callback on the main looper. Only the members the SDK calls. It
// answers unpaid (Result.CANCEL) unless a test switches the private field "paid" on.
package com.twm.pt.gamecashflow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.twm.pt.gamecashflow.model.BillItem;
import com.twm.pt.gamecashflow.model.Result;

public class TWMGameCash {
	private static boolean paid;
	private static TWMGameCash gameCash;

	public interface GameCashCallback {
		void onError(String errCode, String errorDescription);
		void onComplete(BillItem billItem, Result result);
	}

	public TWMGameCash(Context context) {
	}

	public static void setGameCash(TWMGameCash cash) { gameCash = cash; }
	public static TWMGameCash getGameCash() { return gameCash; }

	public void setStaging(boolean staging) {
	}

	public void pay(Activity activity, final String contentId, final String orderId, final GameCashCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(
				new BillItem("twm-user", contentId, "T" + orderId, paid ? "1" : "0"), paid ? Result.PAY_SUCCESS : Result.CANCEL));
	}
}
