/*
 * Runs a Google Play in-app purchase for one product and passes the signed result to a
 * server-reporting task. pay stores the caller's context, extra info and handler, then
 * queryInventory looks for an unconsumed purchase of the product. If one is owned, it is consumed
 * first and the product is bought again; otherwise the purchase flow starts directly. A newly
 * bought product is consumed, and only then is a signed map of its details handed to LostTask,
 * which reports it and answers the handler. cb, payExtraInfo, payContext and purchasing are shared
 * by these asynchronous callbacks, so a second pay call made before the first finishes replaces
 * them.
 */
package com.talvetro.casual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IPay;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class GooglePaySDK extends Plugin implements IPay {
    private static final String TAG = "GooglePaySDK";
    private static final int PURCHASE_REQUEST_CODE = 10001;
    private static GooglePaySDK sharedInstance;
	public IabHelper mHelper;
	/**
	 * Extra info from pay. Its "orderId" entry is read only after consumption finishes, for both
	 * the report and the signature, so it must still hold the current order at that point.
	 */
	HashMap<String, Object> payExtraInfo;  
	/**
	 * Cast to Activity when the purchase flow launches, so the context passed to pay must be an
	 * Activity.
	 */
	private Context payContext;
	public PluginResultHandler cb;
	
    /**
     * Set only from the asynchronous setup callback. It stays false until setup succeeds, so a pay
     * call made before then takes the re-initialize-and-fail path in queryInventory.
     */
    public boolean iap_is_ok = false;
    /**
     * Tells the consume callback what to do next. False means the consumed item was an older,
     * unconsumed purchase and a fresh purchase follows. True means the item was just bought and
     * must be reported.
     */
    boolean purchasing = false;
    
 	public int getMethodId() {
 		return 244;
 	}

 	/**
 	 * Reads the product id from the "poductId" key, spelled exactly as the caller must supply it.
 	 * The handler is not answered here; the asynchronous callbacks answer it later.
 	 */
 	public void pay(Context context, Map<String, Object> extraInfo,PluginResultHandler handler) {
    	payContext = context;
    	payExtraInfo = (HashMap)extraInfo;
    	cb = handler;
    	Log.d(TAG,"pay");
    	queryInventory((String) extraInfo.get("poductId"));
    }
    
    public Boolean getIsInit(){
    	return iap_is_ok;
    }
        
    protected void onInitialize(Context context) {
    	Log.d(TAG,"onInitialize google");
    	initGoogle(context);
    }

    /**
     * Passing false to Class.forName only checks that the billing helper class can be loaded,
     * without running its static initializers.
     */
    public boolean isEnabled() {
		try {
			Class.forName("com.example.android.trivialdrivesample.util.IabHelper", false, this.getClass().getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
    }

	/**
	 * Builds a new helper on every call and starts its asynchronous setup. iap_is_ok reflects only
	 * the latest setup result, and only once its callback has run.
	 */
	public void initGoogle(Context context){
    	String consumerKey = (String) SkynetCache.get().get("GoogleBace64Key");
        mHelper = new IabHelper(context, consumerKey);
        mHelper.enableDebugLogging(false);
        
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public final void onIabSetupFinished(IabResult result) {
            	Log.d(TAG, "Setup finished  isSuccess:"+result.isSuccess());
                if (!result.isSuccess()) {
                    Log.d(TAG, "初始化失败");
                    iap_is_ok = false;
                    return;
                }
                Log.d(TAG, "初始化成功");
                iap_is_ok = true;
            }
        });
    }
    
    /**
     * Must receive the host Activity's results. The purchase started with request code 10001
     * completes, and googlePay's listener fires, only when handleActivityResult sees that result.
     * Relies on mHelper having been created in onInitialize.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Object debugInfo = "onActivityResult(" + requestCode + "," + resultCode + "," + data;
		if(SkynetConfig.DEBUG_VERSION){
			if ( debugInfo != null ) 
			{
				Log.d(TAG,debugInfo.toString());
			}
		}
        
        // Pass on the activity result to the helper for handling
        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
        	Object debugInfo2 = "onActivityResult handled by IABUtil.";
        	if(SkynetConfig.DEBUG_VERSION){
        		if ( debugInfo2 != null ) 
        		{
        			Log.d(TAG,debugInfo2.toString());
        		}
        	}
        }
    }


		
	/**
	 * Reports success by sending OK and then CANCEL to the handler, in that order. A null handler
	 * is ignored.
	 */
	public void payLedouSdkSuccess(PluginResultHandler cb) {
		if(cb != null) {
			cb.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
			cb.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}
	
	public void payLedouSdkError(PluginResultHandler cb) {
		if(cb != null) {
			cb.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
		}
	}

	public void payLedouSdkCancel(PluginResultHandler cb) {
		if(cb != null) {
			cb.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}
    
	/**
	 * If setup has not succeeded, this starts a new setup on the current activity and fails the
	 * payment at once, so the caller has to pay again after setup completes.
	 */
	private void queryInventory(final String poductId) {
		if (getIsInit()) {
			Log.d(TAG, "GooglePlay计费接口初始化完成，查询用户已经购买到的物品");
			try {
				mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
					public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						if (result.isFailure()) {
							Object debugInfo = "查询用户已经购买到的物品失败!result=" + result;
							if(SkynetConfig.DEBUG_VERSION){
								if ( debugInfo != null ) 
								{
									Log.d(TAG,debugInfo.toString());
								}
							}
							payLedouSdkError(cb);
						} else if (result.isSuccess()) {
							Object debugInfo = "查询用户已经购买到的物品成功!";
							if(SkynetConfig.DEBUG_VERSION){
								if ( debugInfo != null ) 
								{
									Log.d(TAG,debugInfo.toString());
								}
							}
							// 如果下单的商品未消费到,则进入消费逻辑
							if (inventory.hasPurchase(poductId)) {
								// The product is still owned, so purchasing is cleared before
								// consuming. The consume callback then launches a new purchase of
								// the same product instead of reporting the old one.
								purchasing = false;
								consumeAndAddCach(inventory.getPurchase(poductId));
							} else {
								// 下单
								googlePay(poductId);// purchase flow
							}
						} // end of else if (result.isSuccess())
					} // on end of QueryInventoryFinished
				});
			} catch (IabHelper.IabAsyncInProgressException e) {
				// Another asynchronous helper operation is already running, so this payment fails
				// rather than waiting.
				e.printStackTrace();
				payLedouSdkError(cb);
			}
		} else {
			Log.e(TAG, "Google SDK 初始化失败，重新初始化");
			initGoogle(SkynetCache.get().getCurrentActivity());
			payLedouSdkError(cb);
		}
	}     
	
	/**
	 * Consumes a purchase so the product can be bought again, then branches on purchasing. It is
	 * reached both for an older owned purchase and for one just bought.
	 */
	final void consumeAndAddCach(Purchase pPurchase) {
		try {
			mHelper.consumeAsync(pPurchase, new IabHelper.OnConsumeFinishedListener() {

				@Override
				public final void onConsumeFinished(final Purchase purchase, IabResult result) {
					if (result.isSuccess()) {
						Object debugInfo = "消费成功";
						if(SkynetConfig.DEBUG_VERSION){
							if ( debugInfo != null ) 
							{
								Log.d(TAG,debugInfo.toString());
							}
						}
						if (!purchasing) {
							googlePay(purchase.getSku());
						} else {
							HashMap<String, Object> data = new HashMap<String, Object>();
							data.put("packageName", purchase.getPackageName());
							data.put("productId", purchase.getSku());
							data.put("token", purchase.getToken());
							data.put("orderId", (String) payExtraInfo.get("orderId"));
							data.put("subscrid", purchase.b());
							data.put("purchaseTime", purchase.getPurchaseTime());

							// The signature covers packageName, sku, token, orderId, purchaseTime,
							// the value of b() and the consumer secret, joined in this exact order
							// with no separators. Changing the order or the set of fields changes
							// the value sent as "sign".
							String unEncrtStr = purchase.getPackageName()
									+ purchase.getSku() + purchase.getToken()
									+ (String) payExtraInfo.get("orderId")
									+ purchase.getPurchaseTime()
									+ purchase.b() + SkynetCache.get().getConsumerSecret();
							String sign = MD5(unEncrtStr);
							data.put("sign", sign);

							Object debugInfo2 = "sign" + sign;
							if(SkynetConfig.DEBUG_VERSION){
								if ( debugInfo2 != null ) 
								{
									Log.d(TAG,debugInfo2.toString());
								}
							}
							// Hands the signed data and the original handler to LostTask, which
							// answers the handler after its reporting succeeds or finally fails.
							LostTask mLostTask = new LostTask(data, cb);
							LostOrderIdTask.execute(mLostTask);
						}
					} else {
						payLedouSdkError(cb);
						Log.d(TAG,
								"Buy cash failed, please check your internet or restart the game.");
					}
				}
			});
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
			payLedouSdkError(cb);
		}
	}     
	
	/**
	 * Sets purchasing before launching, so the consume that follows a successful purchase takes
	 * the reporting branch.
	 */
	final void googlePay(String pPoductId) {
		purchasing = true;
		try {
			mHelper.launchPurchaseFlow((Activity) payContext, pPoductId,PURCHASE_REQUEST_CODE,
					new IabHelper.OnIabPurchaseFinishedListener() {
						public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
							if (result.isFailure()) {
								Object debugInfo = "**** TrivialDrive Error: " + result;
								if(SkynetConfig.DEBUG_VERSION){
									if ( debugInfo != null ) 
									{
										Log.e(TAG,debugInfo.toString());
									}
								}
								payLedouSdkError(cb);
								return;
							} else { // 进入消费逻辑
								Object debugInfo2 = "Purchase successful.";
								if(SkynetConfig.DEBUG_VERSION){
									if ( debugInfo2 != null ) 
									{
										Log.d(TAG,debugInfo2.toString());
									}
								}
								consumeAndAddCach(purchase);
							}
						}
					});
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
			payLedouSdkError(cb);
		}
	}

 	/**
 	 * Returns the MD5 digest of the string's bytes, in the platform default charset, as 32
 	 * uppercase hex characters, or null if hashing throws. For example, digest byte 0xA3 (-93 as a
 	 * Java byte) gives index 0xA from the high nibble and 3 from the low nibble, producing "A3".
 	 * The & 0xf mask drops the sign bits that >>> leaves on a negative byte.
 	 */
 	public static final String MD5(String originString) {
		char strs[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A','B', 'C', 'D', 'E', 'F' };
		String resultString = null;
		try {
			byte[] btyeStr = originString.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(btyeStr);
			byte[] tmp = md.digest();
			int len = tmp.length;
			char str[] = new char[len * 2];
			int k = 0;
			for (int i = 0; i < len; i++) {
				byte byte0 = tmp[i];
				str[k++] = strs[byte0 >>> 4 & 0xf];
				str[k++] = strs[byte0 & 0xf];
			}
			resultString = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}
}
