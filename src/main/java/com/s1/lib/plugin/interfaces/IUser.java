/*
 * User-system plugin contract with regular and guest login, each taking user details as a map and
 * answering through the callback.
 */
package com.s1.lib.plugin.interfaces;

import android.content.Context;

import com.s1.lib.plugin.PluginResultHandler;

import java.util.Map;

/**
 * 常用的用户系统接口
 *
 */
public interface IUser extends  PluginInterface {
	public void login(Context mContext,Map<String,Object> userInfo,PluginResultHandler cb);
	public void guestLogin(Context mContext,Map<String,Object> userInfo,PluginResultHandler cb);
}
