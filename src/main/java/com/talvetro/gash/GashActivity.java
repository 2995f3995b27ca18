/*
 * Blank activity that carries one Gash payment from start to end. onCreate reads the payment map
 * from the intent and the handler from SdkPluginGash, then requests an auth token.
 * AuthCodeListener starts SdkActivity with that token, and onActivityResult maps the returned
 * SDKRESULT to the handler. Each outcome method sends its result and then finishes the activity.
 */
package com.talvetro.gash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class GashActivity extends Activity {
	final String tag = this.getClass().getSimpleName();
	LoadingDialog loadingHelper;
	HashMap<String, Object> payment;// 回传的支付信息
	PluginResultHandler paymentCallback;// 用于支付回调
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty View serves as the content, since the screen only hosts the loading dialog and
		// waits for the SDK activity's result.
		setContentView(new View(this));
		Log.e("GashActivity", "onCreate");
		Intent intent = getIntent();

		payment = (HashMap<String, Object>) intent
				.getSerializableExtra("payment");
		// The handler is read through SdkPluginGash.getInstance(); pay stores it in the
		// paymentCallback field.
		paymentCallback = SdkPluginGash.getInstance().getPayCallback();
		loadingHelper = new LoadingDialog(this);
		GetAuthCode();
	}
	
	 @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data){
	     super.onActivityResult(requestCode, resultCode, data);
	     Log.e("gashsdk onActivityResult", "Start");

	     // Result code 1 means SdkActivity returned an SDKRESULT; any other code, such as
	     // RESULT_CANCELED, is reported as a cancel.
	     if(resultCode== 1)
	     {
	    	 String sdkresult = data.getStringExtra("SDKRESULT");
	    	 Log.i("cocos ActivityResult", "SDKRESULT = "+sdkresult);
	    	 
	    	 try {
	    			JSONObject json = new JSONObject(sdkresult);
	    			if (SkynetConfig.DEBUG_VERSION) {
	    				Log.d(tag, "rcode="+json.getString("RCODE"));
	    			}
					// RCODE '0000' is success; any other code reports an error, and a missing
					// RCODE throws into the catch, which also reports an error.
					if("0000".equals(json.getString("RCODE"))){						
			    		 payLedouSdkSuccess(paymentCallback);
					}else{{
			    		 payLedouSdkError(paymentCallback);
			    		}
					}
	    		} catch (Exception e) {
	    			if (SkynetConfig.DEBUG_VERSION) {
	    				Log.e(tag, "gash支付返回数据有误");
	    			}
	    			payLedouSdkError(paymentCallback);
	    		}
        
	     }
	     else{
	    	 payLedouSdkCancel(paymentCallback);
	     }
	     Log.e("gashsdk onActivityResult", "End");
	  }
	
	/**
     * GASH API 获取流水号，用于初始化SDK
     */
    public void GetAuthCode()
    {
    	loadingHelper.show();    	
        HashMap<String, Object> params = new HashMap<>();

        // Request keys are lowercase, and their values come from the payment map keys orderId,
        // productName, price and currency.
        params.put("orderid", (String)payment.get("orderId"));
        params.put("order_type", "E");
        params.put("useracctid", SkynetCache.get().get("userid"));
        try {
			// The product name is URL-encoded as UTF-8 for both memo and productname; for example,
			// a space becomes '+'.
			params.put("memo",URLEncoder.encode((String)payment.get("productName"), "UTF-8"));
	        params.put("productname", URLEncoder.encode((String)payment.get("productName"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        
        // price must be stored as a Float in the payment map, or this cast throws.
        params.put("amount", (Float)payment.get("price"));
        params.put("currency", (String)payment.get("currency"));
        params.put("paid", "");
        
        
        HttpRequest.request("Post", "gash_authglobalpay", params, 4353, null, new AuthCodeListener(this));
    }
    
    public void payLedouSdkSuccess(PluginResultHandler cb) {
        if (cb != null) {
        	cb.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
        	cb.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
        }
        finish();
    }
    
    public void payLedouSdkError(PluginResultHandler cb) {
        if (cb != null) {
        	// Errors reach the handler as CANCEL, the same status that payLedouSdkCancel sends.
        	cb.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
        }
        finish();
    }
    
    public void payLedouSdkCancel(PluginResultHandler cb) {
        if (cb != null) {
        	cb.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
        }
        finish();
    }
}
