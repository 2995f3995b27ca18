/*
 * Base plugin that fills in part of WeixinInterface with defaults. The default installed check
 * reports false, and every other default body is empty. The class is abstract, so a concrete
 * subclass still has to supply the four-argument sendWeixinMessage, isWeixinTimelineSupported and
 * getWeixinLoginAccessToken.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class WeixinAbstract extends Plugin implements WeixinInterface {

	@Override
	public boolean isWXAppInstalled() {
		return false;
	}

	@Override
	public void getWeixinShareCount(PluginResultHandler returnHander) {

	}

	@Override
	public void sendWXRedPackageMessage(int shareType, int red_bag_num, PluginResultHandler returnHander) {

	}

	@Override
	public void sendWeixinMessage(PluginResultHandler returnHander) {

	}

	@Override
	public void sendWeixinMessage(HashMap<String, Object> params, PluginResultHandler returnHander) {

	}

	@Override
	public void sendWeixinMessage(int shareType, Map<String, Object> params, PluginResultHandler returnHander) {

	}

	@Override
	public void login(Activity activity, String payload, PluginResultHandler returnHander) {

	}
}
