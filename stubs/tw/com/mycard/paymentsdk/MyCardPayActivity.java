// Stand-in for MyCard's payment page (the vendor activity MyCardSDK opens). It answers at once
// with RESULT_OK and Config.PaySDK_Result = {returnCode, payResult, returnMsg}: unpaid
// (payResult "0") unless a test switches the private field "paid" on (payResult "3").
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.baseLib.Config;

public class MyCardPayActivity extends Activity {
	private static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			JSONObject result = new JSONObject().put("returnCode", "1").put("payResult", paid ? "3" : "0")
					.put("returnMsg", paid ? "paid" : "not paid");
			setResult(RESULT_OK, new Intent().putExtra(Config.PaySDK_Result, result.toString()));
		} catch (JSONException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
