package com.s1.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.internal.ResourceManager;

/**
 * 插件接口,用于实现一些独立模块<br/>
 * 
 */
public interface PluginInterface {

	/**
	 * 标签
	 * @return
	 */
	public String getLabel();

	/**
	 * 版本
	 * @return
	 */
	public String getVersion();

	/**
	 * 描述
	 * @return
	 */
	public String getDescription();

	/**
	 * 插件是否启用
	 * @return
	 */
	public boolean isEnabled();

	/**
	 * 调用插件方法
	 * @param methodName
	 * @param parameterTypes
	 * @param args
	 * @return
	 */
	public Object invoke(String methodName, Class<?>[] parameterTypes,
			Object[] args);

	/**
	 * 得到上下文
	 * @return
	 */
	public Context getApplicationContext();

	/**
	 * 制作Toast
	 * @param text
	 */
	public void makeToast(CharSequence text);

	/**
	 * 获取相关资源
	 * @return
	 */
	public ResourceManager getResourceManager();

	/**
	 * 显示正在加载
	 * @param activity
	 */
	public void showLoadingBar(Activity activity);

	/**
	 * 取消正在加载
	 */
	public void closeLoadingBar();

}
