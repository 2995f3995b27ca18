/*
 * Singleton entry point that turns the plugin-facing interface into calls on ApiPlugin,
 * JointLoginManager and PaymentManager, plus helper runnables posted to uiHandler. Login requests
 * wait for initFinished, which InitResultHandler sets after setInitListener has started the SDK;
 * until then they are stored in DelayedInvoker and replayed later. Charge, payment and
 * choose-payment requests first need a ready login token. Charge and payment requests then replace
 * the price with the product's cached entry before creating a payment, whose callback reports
 * back. Lifecycle events go to ApiPlugin, and pause and resume also go to the dlog plugin.
 */
package com.dornero.android.joint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.s1.ads.track.AdsTrackManager;
import com.s1.billing.history.PurchaseHistory;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.DelayedInvoker;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResult.Status;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IUser;
import com.s1.lib.plugin.interfaces.JointManagerInterface;
import com.s1.lib.plugin.interfaces.JointMangerAbstract;
import com.s1.lib.utils.BasicConfigStore;
import com.s1.lib.utils.FileUtils;
import com.s1.lib.utils.NoSuchFunctionException;
import com.dornero.android.joint.api.ApiPlugin;
import com.dornero.android.joint.login.JointLoginManager;
import com.dornero.android.joint.multi.PayPluginManager;
import com.dornero.android.joint.multi.UserFactory;
import com.dornero.android.joint.pay.PaymentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade over the plugin SDK from ApiPlugin.getInstance(). Login, pay, choose-payment
 * and share requests are throttled: a repeat within minIntervalMillis of the last accepted one is
 * dropped without calling its handler.
 */
public class JointManager extends JointMangerAbstract {

	/**
	 * Created once by initCfgConfigFile from onInitialize; getConfig dereferences it, so no config
	 * key can be read before that has run.
	 */
	private JointConfig configReader;
	/**
	 * Zero-length array used only as the monitor for creating the singleton in getInstance.
	 */
	private static byte[] instanceLock = new byte[0];
	private static JointManager instance = null;
	String logTag = "JointManager";
	/**
	 * Set to true by InitResultHandler when SDK init reports back. While it is false, showLoginView
	 * and openLoginView queue themselves on invoker.
	 */
	boolean initFinished = false;
	int retryCount = 0;
	private List<String> supportedMethods;
	/**
	 * Method ids as strings, rebuilt by PaymentTypesHandler from each choose-payment result in the
	 * order the pay plugins were returned.
	 */
	ArrayList<String> paymentIds;
	/**
	 * Taken from DelayedInvoker in onInitialize; login calls made before init finishes are queued
	 * here, so onInitialize must run before them.
	 */
	private DelayedInvoker invoker;
	/**
	 * Shared by showLoginView and openLoginView, so an accepted call to either blocks both for the
	 * interval.
	 */
	private long lastLoginTime = 0;
	/**
	 * Shared by showChargeView and openPaymentView, so one of them throttles the other too.
	 */
	private long lastPayTime = 0;

	private long lastChooseTime = 0;
	private long lastShareTime = 0;
	/**
	 * A request is dropped when now minus the last accepted time is below this. Example: accepted
	 * at 10000 ms, a request at 11500 (gap 1500) is dropped, and one at 12000 (gap 2000, not
	 * below) is accepted.
	 */
	private final int minIntervalMillis = 2000;
	
	/**
	 * Only the first call builds the reader; later calls keep the first context's config even if
	 * given another context.
	 */
	public void initCfgConfigFile(Context mContext) {
		if (configReader == null) {
			configReader = new JointConfig(mContext);
		}

	}

	/**
	 * Double-checked creation: the unsynchronized null test skips locking once the instance
	 * exists, and the second test inside the lock stops two racing threads from each creating one.
	 */
	public static JointManager getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new JointManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Clears the login token first, so token-gated calls (charge, payment, choose-payment, exit)
	 * are refused until a new login succeeds.
	 */
	@Override
	public void initSdk(Context context, PluginResultHandler cb) {
		JointLoginManager.getInstance().resetTokenReady(false);
		ApiPlugin.getInstance().initialize(context,null,cb);
	}

	interface RequestCallback {
		public void onFinish();
	}

	/**
	 * 请求支付配置信息
	 */
	final void requestConfig(final String retType,
			final HashMap<String, Integer> requests,
			final RequestCallback callback) {
		// The request goes to the feed URL plus "payInfos", with the requests map as parameters.
		// It is sent by requestOauth on the HTTP executor, and ConfigRetryCallback handles the
		// reply with retType and the caller's callback.
		String strurl = SkynetConfig.SKYNET_FEED_URL + "payInfos";
		ResponseCallback resCB = new ConfigRetryCallback(this, callback,
				retType, requests);
		this.requestOauth("GET", strurl, requests, resCB);
	}

	public String getLoginType() {
		return getConfig("platform_type");
	}

	public String getPluginSdkClassName() {
		return getConfig("plugin_sdk_class_name");
	}

	/**
	 * Order matters: the login check comes before the throttle, so a refused request does not
	 * update lastPayTime and is reported through NotLoggedInNotifier. A throttled request returns
	 * with no callback at all.
	 */
	@Override
	public void showChargeView(final Activity context,
			final String extralInfo, final String serverId, float price, final String productName,
			final PluginResultHandler prh) {
		if (!JointLoginManager.getInstance().isTokenReady()) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.e(logTag, "plugin sdk has not login.");
			}
			uiHandler.post(new NotLoggedInNotifier(this, prh));
			return;
		}
		// ignore repeated requests within the minimum interval
		if(System.currentTimeMillis()-lastPayTime<minIntervalMillis)
			return;
		
		// Stamped before the payment is created, so a second tap while creation is still running
		// is dropped.
		this.lastPayTime = System.currentTimeMillis();
		ApiPlugin api = ApiPlugin.getInstance();
		// Keeps the caller's price, because price itself may be replaced below by the cached
		// product price.
		final float wapMoney = price;
		@SuppressWarnings("unchecked")
		final HashMap<String, String> productInfo = (HashMap<String, String>) SkynetCache.get()
				.get(productName);
		// A cached product entry overrides the caller's price. Example: "price" = "6.00" gives
		// 6.0, while a missing or unparsable value is caught and becomes -1.
		if (productInfo != null) {
			try {
				price = Float.valueOf(productInfo.get("price"));
			} catch (Exception e) {
				price = -1;
			}
			if (SkynetConfig.DEBUG_VERSION) {
				Log.d(logTag, "price:" + price);
			}
		}

		HashMap<String, String> map = new HashMap<String, String>();
		// The id is "3" followed by FileUtils.nextNumber(). The same string goes into the map and
		// into WapPaymentCallback, so the result can be tied to this payment.
		final String paymentId = "3" + FileUtils.nextNumber();
		// 创建支付对象
		map.put("product_id", paymentId);
		map.put("extral_info", extralInfo);
		map.put("server_id", serverId);
		map.put("product_name", productName);
		// Merged last, so any key the plugin returns here overwrites the fixed keys set above.
		HashMap<String, String> paramsEx = api.getExtParams(context);
		if (paramsEx != null)
			map.putAll(paramsEx);
		// The payment type is the plugin class id from loadPluginClass. The callback also gets the
		// caller's original price (wapMoney) and the id generated above.
		PaymentManager.getInstance().createPayment(
				api.loadPluginClass(), 8, price, map,
				new WapPaymentCallback(this, wapMoney, productName, serverId, extralInfo,
						paymentId, prh, api, context));

	}

	/**
	 * A null handler is skipped; otherwise the result is delivered later through post and a
	 * PluginResultRunnable rather than called directly.
	 */
	void onCallBack(PluginResultHandler cb, Status status, Object jo) {
		if (cb != null) {
			this.post(new PluginResultRunnable(this, cb, status, jo));
		}
	}

	/**
	 * The throttle is checked before init, and a queued call does not stamp lastLoginTime. So when
	 * the replay runs after init, it is not dropped, and each call made before init is queued
	 * separately.
	 */
	@Override
	public void showLoginView(final Activity activity,final String extralInfo,
			final PluginResultHandler listener) {
		
		if(System.currentTimeMillis()-lastLoginTime<this.minIntervalMillis){
			return;
		}
		
		JointManager manager = JointManager.getInstance();
		if(manager.hasFinishInit()==false){
			// SDK not initialized yet: queue this call until init finishes
			Class<?> clazz = this.getClass();
			// The types follow this method's parameter list in order, and argVals must line up
			// with them one by one for the queued call to be replayed on this method.
			Class<?>[] argTypes = new Class<?>[3];
			int i=0;
			argTypes[i++] = Activity.class;
			argTypes[i++] = String.class;
			argTypes[i++] = PluginResultHandler.class;
			Object[] argVals = new Object[3];
			i=0;
			argVals[i++] = activity;
			argVals[i++] = extralInfo;
			argVals[i++] = listener;
			invoker.addPendingCall(clazz, this, "showLoginView", argTypes, argVals);
			return;
		}
		this.lastLoginTime = System.currentTimeMillis();
		uiHandler.post(new LoginWithAccountRunnable(this, activity, extralInfo, listener));
	}

	/**
	 * If the plugin has no logout, the exception is rethrown with a new message and the token
	 * stays as it was; the token is cleared only after a normal return.
	 */
	@Override
	public void logout(Context context, PluginResultHandler prh)	throws NoSuchFunctionException {
		try {
			ApiPlugin.getInstance().logout(context, prh);
		} catch (NoSuchFunctionException e) {
			
			e.printStackTrace();
			throw new NoSuchFunctionException("logout->该渠道还未实现此方法!");
		}
		
		JointLoginManager.getInstance().resetTokenReady(false);
	}

	/**
	 * Unlike the login methods, this is neither throttled nor delayed until init finishes.
	 */
	@Override
	public void changeAccount(final Activity activity, final PluginResultHandler listener) {
		uiHandler.post(new LoginRunnable(this,activity,listener));
	}

	/**
	 * Without a ready token the plugin is not asked to exit, and cb receives CANCEL at once on the
	 * calling thread.
	 */
	@Override
	public void exit(Context context, final PluginResultHandler cb) {

		
		if (JointLoginManager.getInstance().isTokenReady()) {
			ApiPlugin.getInstance().exit(context, new ExitResultHandler(this, cb));
		} else {
			cb.onHandlePluginResult(new PluginResult(Status.CANCEL));
		}
	}

	@Override
	public void notifyLogout() {
		JointLoginManager.getInstance().resetTokenReady(false);
	}

	/**
	 * The id and name come from values stored under plugin_user_id and plugin_user_name in
	 * BasicConfigStore.
	 */
	@Override
	public void enterPlatform(Context context, PluginResultHandler cb) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("id", BasicConfigStore.getString("plugin_user_id"));
		params.put("name", BasicConfigStore.getString("plugin_user_name"));

        ApiPlugin.getInstance().enterPlatform(context, params, cb);
		
	}


	public boolean hasFinishInit() {
		return this.initFinished;
	}

	@Override
	protected void onInitialize(Context appContext) {
		initCfgConfigFile(appContext);
		invoker = DelayedInvoker.getInstance();
	}


	/**
	 * The current activity must already be set with setCurrentActivity, because init is started
	 * with whatever SkynetCache holds.
	 */
	@Override
	public void setInitListener(final PluginResultHandler listener) {
		// Initializes with the current activity. InitResultHandler marks init finished and replays
		// queued calls before the listener is told.
		initSdk(SkynetCache.get().getCurrentActivity(), new InitResultHandler(this, listener));
		
	}

	/**
	 * The name list is fetched on the first call and cached; later calls only search the cached
	 * list.
	 */
	@Override
	public boolean hasMethod(String methodName) {
		if (supportedMethods == null) {
			ApiPlugin.getInstance();
			supportedMethods = ApiPlugin.listPublicMethodNames();
		}
		return supportedMethods.contains(methodName);
	}

	/**
	 * The float view is shown only when a login token is ready; a plugin without that function is
	 * just logged.
	 */
	@Override
	public void setCurrentActivity(Activity activity) {
		SkynetCache.get().setCurrentActivity(activity);
		if(JointLoginManager.getInstance().isTokenReady() == true){
			try {
				ApiPlugin.getInstance().showFloatView(activity);
			} catch (NoSuchFunctionException e) {
				
				e.printStackTrace();
			}
		}
		
	}

	String getConfig(String key) {
		return this.configReader.getString(key);
	}

	/**
	 * SignedRequestRunnable runs on the shared HTTP executor, so the callback is invoked off the
	 * calling thread.
	 */
	void requestOauth(String method, String urlString, HashMap<String, ?> params, ResponseCallback callback) {
		HttpRequest.getExecutor().execute(new SignedRequestRunnable(this,method,urlString,params,callback));
	}

	@Override
	public void setExtraBundle(Bundle extralBundle) {
		ApiPlugin.getInstance().setExtraBundle(extralBundle);
	}

	@Override
	public void setExtraObject(Object extraObject) {
		ApiPlugin.getInstance().setExtraObject(extraObject);
	}

	@Override
	public void submitExtendData(Activity context, String type) {
		ApiPlugin.getInstance().submitExtendData(context, type);
	}

	@Override
	public Object getExtendValue(String key) {
		return JointLoginManager.getInstance().getLoginValue(key);
	}

	@Override
	public void queryMyInfo(PluginResultHandler cb) {
		ApiPlugin.getInstance().queryMyInfo(cb);
	}

	@Override
	public void realNameRegister(Activity activity, PluginResultHandler cb) {
		ApiPlugin.getInstance().realNameRegister(activity, cb);
	}

	@Override
	public void antiAddictionQuery(Activity context, PluginResultHandler cb) {
		ApiPlugin.getInstance().antiAddictionQuery(context, cb);
	}

	@Override
	public void releaseSdkResource(Context context) {
		ApiPlugin.getInstance().releaseResources(context);
	}

	@Override
	public void onNewIntent(Intent intent) {
		ApiPlugin.getInstance().dispatchOnNewIntent(intent);
	}


	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,Intent data) {
		ApiPlugin.getInstance().dispatchOnActivityResult(requestCode, resultCode, data);
	}

	/**
	 * After dispatching, the "sdk_manager" plugin is told to log out, which clears the login token
	 * for the next start.
	 */
	@Override
	public void onDestroy(Activity activity) {
		ApiPlugin.getInstance().dispatchOnDestroy(activity);
		JointManagerInterface sdkManager = (JointManagerInterface)PluginManager.getDefault(null).findPlugin("sdk_manager");
		sdkManager.notifyLogout();
	}
	

	@Override
	public void onStop(Activity activity) {
		ApiPlugin.getInstance().dispatchOnStop(activity);
	}
	

	/**
	 * Looks up the named plugin in the default PluginManager and invokes the method by name with
	 * the given types and values.
	 */
	private static Object invokePluginMethod(String pluginName, String methodName, Class<?>[] argTypes, Object[] argVals) {
		return PluginManager.getDefault(null).findPlugin(pluginName).invoke(methodName,argTypes, argVals);
	}

	
	/**
	 * The plugin is notified first, then dlog, which receives the activity as a Context.
	 */
	@Override
	public void onPause(Activity activity) {
		ApiPlugin.getInstance().dispatchOnPause(activity);
		invokePluginMethod("dlog", "onPause", new Class<?>[]{Context.class},new Object[]{activity});
	}

	@Override
	public void onResume(Activity activity) {
		ApiPlugin.getInstance().dispatchOnResume(activity);
		invokePluginMethod("dlog", "onResume", new Class<?>[]{Context.class},new Object[]{activity});
	}

	@Override
	public void onStart(Activity activity) {
		ApiPlugin.getInstance().dispatchOnStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		ApiPlugin.getInstance().dispatchOnRestart(activity);
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		ApiPlugin.getInstance().dispatchOnSaveInstanceState(activity, outState);
	}

	
	@Override
	public void onApplicationCreate(Context mContext) {
		Log.e(logTag,"====begin to Skynet onApplicationCreate======");
		ApiPlugin.getInstance().onApplicationCreate(mContext);
		Log.e(logTag,"====end to Skynet onApplicationCreate======");
	}
	
	
	@Override
	public void attachBaseContext(Context mContext, String jointName) {
		ApiPlugin.getInstance().attachBaseContext(mContext);
		
	}
	
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		//开始上报激活
		AdsTrackManager.getInstance().reportActiveTrack(activity, SkynetCache.get().getConsumerKey(),
				"", "", SkynetCache.get().getSdkVersion(), SkynetCache.get().getChannelId());
		
		// Activation is reported before the plugin sees onCreate.
		ApiPlugin.getInstance().dispatchOnCreate(activity, savedInstanceState);
	}

	/**
	 * A plugin without this function is only logged, and the caller is not told.
	 */
	@Override
	public void dismissFloatView(Activity activity) {
		try {
			ApiPlugin.getInstance().dismissFloatView(activity);
		} catch (NoSuchFunctionException e) {
			
			e.printStackTrace();
		}
	}
	
	@Override
	public void setApiCurrentContext(Activity context) {
		ApiPlugin.getInstance().setApiCurrentContext(context);
	}

	@Override
	public void showFloatView(Activity activity) {
		try {
			ApiPlugin.getInstance().showFloatView(activity);
		} catch (NoSuchFunctionException e) {
						e.printStackTrace();
		}
	}

	/**
	 * Hands the pause handler to the plugin's pause; if the plugin lacks that function, the
	 * handler is never called.
	 */
	@Override
	public void setGamePauseHandler(Activity context, PluginResultHandler cb) {
		try {
		   	 ApiPlugin.getInstance().pause(context, cb);
		} catch (NoSuchFunctionException e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public void setCharegeOnce(boolean isChargeOnce) {
		ApiPlugin.getInstance().setChargeOnce(isChargeOnce);
	}

	@Override
	public boolean isNeedChangeAccountButton() {
		return ApiPlugin.getInstance().isNeedChangeAccountButton();
	}
	
	@Override
	public boolean isNeedEnterGameCenterButton(){
		return ApiPlugin.getInstance().isNeedEnterGameCenterButton();
	}

	/**
	 * Same throttle and queuing as showLoginView, but with four parameters. userType is queued
	 * too, so the replay reaches this overload.
	 */
	@Override
	public void openLoginView(Activity activity, String extralInfo,
			String userType, PluginResultHandler listener) {
		if(System.currentTimeMillis()-lastLoginTime<this.minIntervalMillis)
			return;
		JointManager manager = JointManager.getInstance();
		if(manager.hasFinishInit()==false){
			// SDK not initialized yet: queue this call until init finishes
			Class<?> clazz = this.getClass();
			Class<?>[] argTypes = new Class<?>[4];
			int i=0;
			argTypes[i++] = Activity.class;
			argTypes[i++] = String.class;
			argTypes[i++] = String.class;
			argTypes[i++] = PluginResultHandler.class;
			Object[] argVals = new Object[4];
			i=0;
			argVals[i++] = activity;
			argVals[i++] = extralInfo;
			argVals[i++] = userType;
			argVals[i++] = listener;
			invoker.addPendingCall(clazz, this, "openLoginView", argTypes, argVals);
			return;
		}
		this.lastLoginTime = System.currentTimeMillis();
		uiHandler.post(new LoginWithParamsRunnable(this, activity, extralInfo, userType, listener));
			
	}

	/**
	 * The reply is built synchronously as text with an unquoted key. Example: labels a and b give
	 * {users:["a","b"]}, while a null or empty list gives {users:[]}.
	 */
	@Override
	public void getSupportUser(Activity activity, PluginResultHandler listener) {
		
		ArrayList<IUser> users = UserFactory.getInstance().getAvailableUsers();
		String message = "{users:[]}";
		if(users!=null && !users.isEmpty()){
			StringBuilder availables = new StringBuilder();
			for(int i=0; i<users.size(); i++){
				String userLabel = users.get(i).getLabel();
				availables.append("\"");
				availables.append(userLabel);
				availables.append("\"");
				if(i!=users.size()-1){
					availables.append(",");
				}
			}
			message = String.format("{users:[%s]}", availables);
		}
		
		if(listener!=null){
			listener.onHandlePluginResult(new PluginResult(Status.OK, message));
		}
	}

	/**
	 * params must hold a Float "price" and an Integer "paymentType", because both are cast and
	 * unboxed. The product id is read from the key "poductId" as spelled. As in showChargeView,
	 * the login check comes before the throttle.
	 */
	@Override
	public void openPaymentView(Activity activity,
			Map<String, Object> params, PluginResultHandler listener) {
		if (!JointLoginManager.getInstance().isTokenReady()) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.e(logTag, "plugin sdk has not login.");
			}
			uiHandler.post(new NotLoggedInRunnable(this, listener));
			
			return;
		}
		
		// ignore repeated requests within the minimum interval
		if(System.currentTimeMillis()-lastPayTime<minIntervalMillis)
			return;
		this.lastPayTime = System.currentTimeMillis();
		
		float price = (Float)params.get("price");
		String extralInfo = (String)params.get("extraInfo");
		String serverId = (String)params.get("serverId");
		String productName = (String)params.get("productName");
		int paymentType = (Integer)params.get("paymentType");
		String currency = (String)params.get("currency");
		String googleProductId = (String)params.get("poductId");
	
		
		
		ApiPlugin api = ApiPlugin.getInstance();

		@SuppressWarnings("unchecked")
		HashMap<String, String> productInfo = (HashMap<String, String>) SkynetCache.get()
				.get(productName);
		if (productInfo != null) {
			try {
				price = Float.valueOf(productInfo.get("price"));
			} catch (Exception e) {
				price = -1;
			}
			if (SkynetConfig.DEBUG_VERSION) {
				Log.d(logTag, "price:" + price);
			}
		}
		
		 // The recorded price overrides even the cached product price, but only when it is
		 // positive. Example: pri 5 gives price 5.0, and pri 0 keeps the earlier price.
		 if(paymentType == 244){
			// use the price recorded for this Google product if there is one
			PurchaseHistory wrapper = new PurchaseHistory();
			 int pri = wrapper.getPrice(activity, googleProductId);
			 if(pri > 0){
				 price = pri;
				 if (SkynetConfig.DEBUG_VERSION) {
					 Log.d(logTag, "Google price:" + price);
				 }
			 }
		}

		// charge_amount carries the price after both overrides, as String.valueOf gives it, e.g.
		// "6.0".
		HashMap<String, String> map = new HashMap<String, String>();
		final String paymentId = "3" + FileUtils.nextNumber();
		// 创建支付对象
		map.put("product_id", paymentId);
		map.put("extral_info", extralInfo);
		map.put("server_id", serverId);
		map.put("product_name", productName);
		map.put("currency", currency);
		map.put("charge_amount",String.valueOf(price));
		HashMap<String, String> paramsEx = api.getExtParams(activity);
		if (paramsEx != null)
			map.putAll(paramsEx);
		
		
		// Here the caller's paymentType is the payment type; PaymentCreateCallback gets the
		// original params, the id and the caller's listener.
		PaymentManager.getInstance().createPayment(
				paymentType, 8, price, map,
				new PaymentCreateCallback(this, params, paymentId, activity,paymentType, extralInfo, serverId,listener));
		
	}

	
	/**
	 * The answer arrives asynchronously through fetchPayMethods, and SupportedPaymentsHandler
	 * formats it for the listener.
	 */
	@Override
	public void getSupportPayment(Activity activity, PluginResultHandler listener) {
		PayPluginManager ppm = PayPluginManager.getInstance();
		ppm.fetchPayMethods(new SupportedPaymentsHandler(this, listener));
	}
	

	/**
	 * Throttled on its own timestamp, and needs neither a login token nor finished init.
	 */
	@Override
	public void openShareView(Activity activity, String extralInfo,Map<String, Object> params, PluginResultHandler listener) {
		if(System.currentTimeMillis()-lastShareTime<this.minIntervalMillis)
			return;
		this.lastShareTime = System.currentTimeMillis();
		
		uiHandler.post(new ShareRunnable(this, listener,activity,extralInfo,params));
		
	}





	@Override
	public void openChoosePaymentView(Activity activity, Map<String, Object> params, PluginResultHandler listener) {
		if (!JointLoginManager.getInstance().isTokenReady()) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.e(logTag, "plugin sdk has not login.");
			}
			uiHandler.post(new NotLoggedInReporter(this, listener));
			return;
		}
		// ignore repeated requests within the minimum interval
		if(System.currentTimeMillis()-lastChooseTime<minIntervalMillis)
			return;
		this.lastChooseTime = System.currentTimeMillis();
		
		// ChoosePaymentRunnable shows the payment chooser. PaymentTypesHandler fills paymentIds from
		// its result.
		uiHandler.post(new ChoosePaymentRunnable(this, listener, activity, params));
		

	}
	
}
