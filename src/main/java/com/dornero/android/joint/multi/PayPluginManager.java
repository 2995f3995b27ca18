/*
 * Holds the payment plugins in a lazily created singleton. On first use it asks the default
 * PluginManager for every IPay plugin and indexes the enabled ones by their method id as a string.
 * getPayPlugins returns the indexed plugins. pay dispatches to one plugin by id. fetchPayMethods
 * asks the server for allowed methods and lets PayListCallback filter payPlugins by label.
 */
package com.dornero.android.joint.multi;

import android.content.Context;

import com.s1.lib.internal.SkynetCache;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 表示支持的支付方式
 */
public final class PayPluginManager {

	/**
	 * 日志记录的 tag
	 */
	final String tag = this.getClass().getSimpleName();

	/**
	 * 所有支付插件
	 */
	ArrayList payPlugins;
	/**
	 * 支持的支付方式列表<br/>
	 * key: 支付插件中定义的id
	 */
	private HashMap<String, IPay> payById = new HashMap<String, IPay>();

	/**
	 * Runs only through getInstance, so plugin discovery and indexing happen once for the
	 * instance.
	 */
	private PayPluginManager() {
		PluginManager pluginKit = PluginManager.getDefault(null);
		payPlugins = pluginKit.findAllPlugins(IPay.class);
		registerPlugins();
	}

	/**
	 * 注册插件
	 */
	private void registerPlugins() {
		if (payPlugins != null && !payPlugins.isEmpty()) {
			for (int i = 0; i < payPlugins.size(); i++) {
				Plugin plugin = (Plugin) payPlugins.get(i);
				if (plugin.isEnabled()) {
					IPay pay = (IPay) plugin;
					// Keys are method ids as strings, e.g. 3 becomes "3"; two enabled plugins with
					// the same id leave only the later one.
					payById.put(pay.getMethodId() + "", pay);
				}
			}
		}
	}

	private static PayPluginManager instance;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static PayPluginManager getInstance() {
		if (instance == null) {
			instance = new PayPluginManager();
		}

		return instance;
	}

	/**
	 * 获取支持的所有支付插件
	 */
	public final List<IPay> getPayPlugins() {
		// The order of the list follows HashMap iteration, not the order in which plugins were
		// found.
		List<IPay> list = new ArrayList<IPay>();
		Set<Map.Entry<String, IPay>> sets = payById.entrySet();
		if (payById != null && !payById.isEmpty()) {
			for (Map.Entry<String, IPay> entry : sets) {
				list.add(entry.getValue());
			}
		}
		return list;
	}

	/**
	 * 从服务器获取支持的支付方式
	 */
	public final void fetchPayMethods(PluginResultHandler handler) {
		HashMap params = new HashMap();
		params.put("gameid", SkynetCache.get().get("gameid"));
		params.put("channel_id", SkynetCache.get().getChannelId());
		// Passing null as the result class gives the callback the raw body, which PayListCallback
		// reads as a JSON string.
		HttpRequest.request("Post", "sns/payverify", params, 4353, null,
				new PayListCallback(this, handler));
	}

	/**
	 * 进行购买操作
	 * 
	 * @param context
	 *            上下文
	 * @param params
	 *            支付所需的参数
	 * @param methodId
	 *            支付id，在支持的支付方式列表中
	 */
	public final void pay(Context context, Map params, int methodId,
			PluginResultHandler handler) {
		// methodId is turned into a string the same way the keys were built, so the lookup
		// matches.
		if (payById.containsKey(methodId + "")) {
			payById.get(methodId + "").pay(context, params, handler);
		} else {
			// An unknown id reports ERROR "<id> not found"; if handler is null, nothing is
			// reported.
			if (handler != null) {
				PluginResult r = new PluginResult(PluginResult.Status.ERROR,
						methodId + " not found");
				handler.onHandlePluginResult(r);
			}
		}
	}

}
