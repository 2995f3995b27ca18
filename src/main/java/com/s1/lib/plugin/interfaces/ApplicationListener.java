package com.s1.lib.plugin.interfaces;

import android.content.Context;

/**
 *  <p>
 * 应用程序的Application生命周期接口<br/>
 * attachBaseContext 是用于装饰 Application的 Context的一个方法
 * 
 */
public interface ApplicationListener {
	
	public void onApplicationCreate(Context mContext);
	
	/**
	 * Mirrors Application.attachBaseContext, which runs before Application.onCreate.
	 */
	public void attachBaseContext(Context mContext);
}
