package com.s1.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.utils.NoSuchFunctionException;

import java.util.Map;

/**
 * Per-channel SDK adapter. The game forwards account, payment and lifecycle calls here, and
 * results arrive through PluginResultHandler callbacks.
 */
public interface JointManagerInterface extends PluginInterface {

	/**
	 * 是否实现了指定的方法
	 * 
	 * @param methodName
	 *            方法名
	 * @return
	 */
	public boolean hasMethod(String methodName);

	/**
	 * 初始化SDK<br/>
	 * 与拦截器中的 {@link ISdkListener}中的 {@linkplain ISdkListener#init(Context, Map, PluginResultHandler) init(Context, Map, PluginResultHandler)} 不一样
	 * @param context
	 * @param cb
	 */
	public void initSdk(Context context, PluginResultHandler cb);

	/**
	 * 获取支持的登录视图类型
	 * 
	 * @param activity
	 * @param cb
	 */
	void getSupportUser(Activity activity, PluginResultHandler cb);

	/**
	 * 获取支持的支付视图类型
	 * 
	 * @param activity
	 * @param cb
	 */
	void getSupportPayment(Activity activity, PluginResultHandler cb);

	/**
	 * 打开对应的登录视图<br/>
	 * @param activity
	 * @param userType
	 *            用户类型
	 * @param agent
	 * @param listener
	 */
	public void openLoginView(Activity activity, String userType, String agent,
			PluginResultHandler listener);

	/**
	 * 打开游戏登录视图
	 * 
	 * @param activity
	 * @param userInfoJSON
	 * @param listener
	 */
	public void showLoginView(Activity activity, String userInfoJSON,
			PluginResultHandler listener);

	/**
	 * 登出
	 * 
	 * @param mContext
	 * @throws NoSuchFunctionException
	 *             如果该渠道SDK不存在登出功能的话
	 */
	public void logout(Context mContext, PluginResultHandler cb)
			throws NoSuchFunctionException;

	/**
	 * 释放SDK拥有的资源
	 * @param context
	 */
	public void releaseSdkResource(Context context);
	
	/**
	 * 打开对应的Payment视图<br/>
	 * @param activity
	 * @param paymentInfo
	 *            支付信息
	 * @param listener
	 */
	public void openPaymentView(Activity activity,
			Map<String, Object> paymentInfo, PluginResultHandler listener);

	/**
	 * 打开选择支付方式的视图<br/>
	 * @param activity
	 * @param paymentInfo
	 *            支付信息
	 * @param cb
	 */
	public void openChoosePaymentView(Activity activity,
			Map<String, Object> paymentInfo, PluginResultHandler cb);

	/**
	 * 显示支付类型对应的充值视图<br/>
	 * @param activity
	 * @param paymentInfoJSON
	 * @param listener
	 */
	public void showChargeView(Activity activity, String paymentInfoJSON,String viewType,float amount,
			String productName, PluginResultHandler listener);

	/**
	 * 退出SDK
	 */
	public void exit(Context context, PluginResultHandler cb);

	/**
	 * 打开分享视图
	 */
	public void openShareView(Activity activity, String extraInfo, Map<String, Object> params,
			PluginResultHandler listener);

	/**
	 * 设置当前Activity
	 * 
	 * @param activity
	 */
	public void setCurrentActivity(Activity activity);

	/**
	 * 设置初始化侦听器
	 * 
	 * @param callback
	 */
	public void setInitListener(PluginResultHandler callback);
	
	public void changeAccount(Activity activity,PluginResultHandler cb);
	
	public void setExtraBundle(Bundle data);
	
	/**
	 * 设置一些游戏自身的数据
	 * @param data
	 */
	public void setExtraObject(Object data);
	
	/**
	 * 提交拓展数据
	 * @param activity
	 * @param jsonStr
	 */
	public void submitExtendData(Activity activity,String jsonStr); 
	
	/**
	 * 获取拓展信息
	 * @return
	 */
	public Object getExtendValue(String methodName);
	
	public void queryMyInfo(PluginResultHandler handler) ;

	public void realNameRegister(Activity activity,PluginResultHandler handler);
	
	public void antiAddictionQuery(Activity activity,PluginResultHandler handler) ;

	/**
	 * These lifecycle hooks take the Activity explicitly, unlike ActivityListener, whose hooks
	 * take a Context.
	 */
	public void onRestart(Activity activity);
	
	public void onStart(Activity activity);
	
	public void onResume(Activity activity);
	
	public void onPause(Activity activity);
	
	public void onStop(Activity activity);
	
	public void onDestroy(Activity activity);
	
	public void onSaveInstanceState(Activity activity, Bundle outState);
	
	public void onActivityResult(Activity activity,int requestCode,int resultCode,Intent result);

	/**
	 * Takes no Activity, so implementations have to use one they already hold.
	 */
	public void onNewIntent(Intent intent);
	
	public void onApplicationCreate(Context mContext);

	/**
	 * Unlike ApplicationListener.attachBaseContext, this version also takes a src string.
	 */
	public void attachBaseContext(Context mContext, String src);
	public void onCreate(Activity activity,Bundle savedInstanceState);
	
	/**
	 * 显示该渠道的悬浮窗<br/>
	 * 
	 */
	public void showFloatView(Activity activity);
	
	/**
	 * 隐藏该渠道的悬浮窗
	 */
	public void dismissFloatView(Activity activity);
	
	public void setApiCurrentContext(Activity activity); 
	
	/**
	 * 设置游戏暂停的回调
	 * 
	 * @param activity
	 * @param cb
	 */
	public void setGamePauseHandler(Activity activity,PluginResultHandler cb);
	
	/**
	 * These flags decide whether the game shows its own change-account and game-centre buttons.
	 */
	public boolean isNeedChangeAccountButton();
	
	public boolean isNeedEnterGameCenterButton();
	
	public void setCharegeOnce(boolean chargeOnce);

	/**
	 * 进入游戏平台
	 * @param mContext
	 * @param cb
	 */
	public void enterPlatform(Context mContext, PluginResultHandler cb);
	
	/**
	 * A notification only, with no callback, so it cannot report failure.
	 */
	public void notifyLogout();
}
