/*
 * Receives the server's list of payment methods and turns it into the matching local pay plugins.
 * The body is read as a JSON array of label strings. For each label, every enabled plugin in
 * PayPluginManager.payPlugins whose getLabel equals it is collected as an IPay. The handler gets
 * an OK result holding that list, or an ERROR result carrying the text of a JSON error or a server
 * error.
 */
package com.dornero.android.joint.multi;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.IPay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class PayListCallback implements ResponseCallback {

	final PayPluginManager payManager;
	final PluginResultHandler handler;

	PayListCallback(PayPluginManager payPluginManager,
			PluginResultHandler handler) {
		this.payManager = payPluginManager;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(Object o) {
		// The body is expected as a raw String, since fetchPayMethods requests it with no result
		// class.
		String result = (String) o;
		if (SkynetConfig.DEBUG_VERSION) {
			Log.d(payManager.tag, "获取网络支付方式结果：" + result);
		}

		List<String> strLst = new ArrayList<String>();
		// A malformed body reaches the handler as ERROR carrying the parse error's text.
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				strLst.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
			return;
		}

		ArrayList _netPayLst = new ArrayList();

		// Output follows the server's order, not the plugin order: with labels ["a","b"] and
		// plugins b then a, the result is [a, b]. A repeated label adds its plugin again, and a
		// label matching two plugins adds both.
		for (int i = 0; i < strLst.size(); i++) {
			if (payManager.payPlugins != null
					&& !payManager.payPlugins.isEmpty()) {
				for (int j = 0; j < payManager.payPlugins.size(); j++) {
					Plugin plugin = (Plugin) payManager.payPlugins.get(j);
					if (plugin.isEnabled()
							&& strLst.get(i).equals(plugin.getLabel())) {
						if (SkynetConfig.DEBUG_VERSION) {
							Log.d(payManager.tag, "支付：" + plugin.getLabel());
						}
						_netPayLst.add((IPay) plugin);
					}
				}
			}
		}

		// An empty array, or no plugins at all, still yields OK with an empty list.
		PluginResult r = new PluginResult(PluginResult.Status.OK, _netPayLst);
		handler.onHandlePluginResult(r);
	}

	@Override
	public final void onFailure(ServerError error) {
		// The error is logged only in debug builds but is always passed on to the handler.
		String message = "获取网络支付方式错误：" + error.toString();
		if (SkynetConfig.DEBUG_VERSION) {
			Log.e(payManager.tag, message);
		}
		PluginResult r = new PluginResult(PluginResult.Status.ERROR,
				error.toString());
		handler.onHandlePluginResult(r);
	}

}
