/*
 * Declares the contract for a plugin that fetches an SNS token and sends share messages. Share
 * content goes in a HashMap keyed by the KEY_ constants. The kind of share is picked with one of
 * the SHARE_TYPE_ values.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;

import java.util.HashMap;

public interface QQInterface {

	public static final String KEY_MSG_TYPE = "msg_type";
	public static final String KEY_APPNAME = "appName";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SUMMARY = "summary";
	public static final String KEY_TARGETURL = "targetUrl";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_IMGURL = "imgUrl";
	public static final String KEY_IMAGE_LACAL_PATH = "iamgeLocalPath";
	public static final String KEY_TEMPLET_IDENTIFIER = "templetIdentifier";

	public static final String KEY_GAME_PLAER_ID = "game_player_id";
	public static final String KEY_SHARE_TO = "share_to";

	/**
	 * The share type values are 1, 5 and 6, not a contiguous range, so they cannot be used as
	 * array indexes or checked with a simple bounds test.
	 */
	public static final int SHARE_TYPE_DEFAULT = 1;
	public static final int SHARE_TYPE_IMAGE = 5;
	public static final int SHARE_TYPE_TEMPLET = 6;

	public void getSnsToken(Activity activity, String payload, PluginResultHandler returnHander);

	/**
	 * Takes no handler, so unlike getSnsToken this call gives the caller no result back.
	 */
	public void sendQQShareMessage(Activity activity, HashMap<String, Object> params);

}
