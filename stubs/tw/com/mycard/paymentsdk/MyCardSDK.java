// Stand-in for MyCard's payment SDK (tw.com.mycard.paymentsdk.MyCardSDK): opens MyCard's payment
// page for an AuthCode and returns its answer to the caller's onActivityResult (request 9999).
// Only the members the SDK calls. The page is MyCardPayActivity below.
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;

public class MyCardSDK {
	private final Activity activity;

	public MyCardSDK(Activity activity) {
		this.activity = activity;
	}

	public void StartPayActivityForResult(boolean sandbox, String authCode) {
		activity.startActivityForResult(new Intent(activity, MyCardPayActivity.class).putExtra("AuthCode", authCode), 9999);
	}
}
