package com.s1.lib.plugin.interfaces;

import android.content.Context;

import com.s1.lib.plugin.PluginResultHandler;

import java.util.Map;

/**
 * SDK方法拦截器<br/>
 * 
 */
public interface ISdkListener extends ActivityListener, ApplicationListener {

	/**
	 * 退出SDK
	 * @param activity 
	 */
	public void exit(Context activity, PluginResultHandler cb);

	/**
	 * SDK 进行一些初始化<br/>
	 * 
	 * @param activity
	 */
	public void init(Context activity, Map<String,Object> joyUserInfo, PluginResultHandler cb);
	
	/**
	 * 登出<br/>
	 * @param context 
	 */
	public void logout(Context context, PluginResultHandler cb);

	/**
	 * 提交游戏用户的拓展信息<br/>
	 * @param extraInfoJSON
	 */
    public void submitExtraData(String extraInfoJSON);
}
