/*
 * Declares the contract for a plugin that logs in, shares messages and queries share counts
 * through the Weixin client. Results come back through a PluginResultHandler rather than as return
 * values. Share content goes in maps keyed by the KEY_ strings below. The destination is chosen
 * with a TYPE_SHARE_ value and the message kind with a MSG_TYPE_ value.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;

import java.util.HashMap;
import java.util.Map;

public interface WeixinInterface {

	public void sendWeixinMessage(PluginResultHandler returnHander);

	public void login(Activity activity, String payload, PluginResultHandler returnHander);

	/**
	 * A call with a HashMap and a handler binds to this overload, not to the Map overload below,
	 * which also needs a shareType.
	 */
	public void sendWeixinMessage(HashMap<String, Object> params, PluginResultHandler returnHander);

	/**
	 * shareType is one of the TYPE_SHARE_ constants, either 1 for timeline or 2 for session.
	 */
	public void sendWeixinMessage(int shareType, Map<String, Object> params, PluginResultHandler returnHander);

	/**
	 * @param shareType
	 *            分享类型{@link #TYPE_SHARE_SESSION}或{@link #TYPE_SHARE_TIMELINE}
	 * @param content
	 *            文本
	 */
	public void sendWeixinMessage(int shareType, String content, Map<String, Object> params, PluginResultHandler returnHander);

	/**
	 * 微信是否支持分享到朋友圈
	 */
	public boolean isWeixinTimelineSupported();

	/**
	 * WeixinAbstract returns false here, so subclasses that rely on its default never report the
	 * client as installed.
	 */
	public boolean isWXAppInstalled();

	/**
	 * 获取微信AccessToken
	 */
	public void getWeixinLoginAccessToken(PluginResultHandler returnHander);

	/**
	 * 获取微信分享到朋友还有朋友圈分别有多少次
	 */
	public void getWeixinShareCount(PluginResultHandler returnHander);

	/**
	 * 显示红包微信分享页面
	 */
	public void sendWXRedPackageMessage(int shareType, int red_bag_num, PluginResultHandler returnHander);

	/**
	 * This key is the same string, "msg_type", as QQInterface.KEY_MSG_TYPE, so one map entry
	 * serves both contracts.
	 */
	public static final String KEY_MSG_TYPE = "msg_type";
	public static final String KEY_TITLE = "title"; // 标题
	public static final String KEY_DESC = "desc"; // 文本
	public static final String KEY_THUMB = "thumb"; // 缩略图
	public static final String KEY_MSG_TEXT = "text";
	public static final String KEY_MSG_WEB_URL = "web_url";
	public static final String KEY_MSG_IMAGE_BYTE = "imageBYTE";
	public static final String KEY_INCLUDE_MSG = "is_include_msg";

	/**
	 * TYPE_SHARE_TIMELINE and TYPE_SHARE_SESSION are distinct ints, so a share target can be
	 * tested with a simple equality check.
	 */
	public static final int TYPE_SHARE_TIMELINE = 1;
	public static final int TYPE_SHARE_SESSION = 2;

	/**
	 * The four message kinds run from 1 to 4 with no gaps.
	 */
	public static final int MSG_TYPE_TEXT = 1;
	public static final int MSG_TYPE_IMAGE = 2;
	public static final int MSG_TYPE_WEB_URL = 3;
	public static final int MSG_TYPE_APP_DATA = 4;

	public static final String KEY_SHARE_TYPE = "share_type";

}
