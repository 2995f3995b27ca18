/*
 * Gives most members of JointManagerInterface and PluginInterface empty defaults, so a channel
 * subclass overrides only what it supports. Getters return null, boolean queries return false and
 * void methods do nothing. The view-opening methods (getSupportUser, getSupportPayment,
 * openLoginView, showLoginView, openPaymentView, openChoosePaymentView, openShareView) are not
 * implemented here.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.s1.lib.internal.ResourceManager;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.utils.NoSuchFunctionException;

/**
 * {@linkplain JointManagerInterface} 的存根类，不包含任何业务逻辑。<br/>
 * 
 */
public abstract class JointMangerAbstract extends Plugin implements
		JointManagerInterface {

	/**
	 * Callers that display or compare the version must handle null.
	 */
	@Override
	public String getVersion() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	/**
	 * Returns null for every method name, so a dynamic call on a subclass that does not override
	 * this looks the same as a method that legitimately returned null.
	 */
	@Override
	public Object invoke(String methodName, Class<?>[] parameterTypes, Object[] args) {
		return null;
	}

	/**
	 * Without an override there is no context, so subclasses must use the contexts passed into
	 * each call.
	 */
	@Override
	public Context getApplicationContext() {
		return null;
	}

	@Override
	public void makeToast(CharSequence text) {
	}

	@Override
	public ResourceManager getResourceManager() {
		return null;
	}

	@Override
	public void showLoadingBar(Activity activity) {
	}

	@Override
	public void closeLoadingBar() {

	}

	@Override
	public void onNewIntent(Intent newIntent) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	/**
	 * The handler is never called, so a caller waiting for initialization to finish gets no answer
	 * unless a subclass overrides this.
	 */
	@Override
	public void initSdk(Context context, PluginResultHandler cb) {
	}

	/**
	 * Although it declares NoSuchFunctionException, the default returns silently, so callers
	 * cannot rely on that exception to detect a missing logout.
	 */
	@Override
	public void logout(Context mContext, PluginResultHandler cb)
			throws NoSuchFunctionException {
	}
	
	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity){
	}

	@Override
	public void setCurrentActivity(Activity activity) {
	}

	@Override
	public void setInitListener(PluginResultHandler callback) {
	}

	@Override
	public void changeAccount(Activity activity, PluginResultHandler listener) {

	}

	@Override
	public void setExtraBundle(Bundle data) {
		
	}

	@Override
	public void submitExtendData(Activity activity, String jsonStr) {

	}
	
	@Override
	public void setExtraObject(Object data) {
		
	}
	
	/**
	 * Null for any name, whether or not the value exists.
	 */
	@Override
	public Object getExtendValue(String name) {
		return null;
	}

	@Override
	public void queryMyInfo(PluginResultHandler handler) {
		
	}

	@Override
	public void realNameRegister(Activity activity, PluginResultHandler handler) {
		
	}

	@Override
	public void antiAddictionQuery(Activity activity, PluginResultHandler handler) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void showChargeView(Activity context, String paymentInfoJSON, String viewType,float amount,
			String productName, PluginResultHandler prh) {
		
	}

	/**
	 * Does nothing and never calls cb, so a caller waiting for exit confirmation is left waiting.
	 */
	@Override
	public void exit(Context activity, PluginResultHandler cb) {
		
	}

	/**
	 * A subclass that does not override this reports itself disabled.
	 */
	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		
	}

	@Override
	public void onApplicationCreate(Context mContext) {
		
	}

	@Override
	public void attachBaseContext(Context mContext, String src) {
		
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		
	}

	/**
	 * False for every name, so callers that check this first skip each optional method until a
	 * subclass overrides it.
	 */
	@Override
	public boolean hasMethod(String methodName) {
		return false;
	}

	@Override
	public void dismissFloatView(Activity activity) {
		
	}

	@Override
	public void setApiCurrentContext(Activity activity) {
		
	}

	@Override
	public void showFloatView(Activity activity) {
		
	}

	@Override
	public void setGamePauseHandler(Activity activity, PluginResultHandler cb) {
	}
	
	/**
	 * Both button flags default to false, meaning no change-account or game-center button is
	 * requested.
	 */
	@Override
	public boolean isNeedChangeAccountButton() {
		return false;
	}
	
	@Override
	public boolean isNeedEnterGameCenterButton() {
		return false;
	}

	@Override
	public void setCharegeOnce(boolean chargeOnce) {
	}

	@Override
	public void releaseSdkResource(Context context) {}
	
	@Override
	public void notifyLogout(){
		
	}

	@Override
	public void enterPlatform(Context mContext, PluginResultHandler cb) {
	}
}
