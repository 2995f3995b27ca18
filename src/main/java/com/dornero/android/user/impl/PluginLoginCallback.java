/*
 * Ends a plugin login: success records the tracking event, and failure shows the server error as a
 * toast; both outcomes close the loading bar.
 */
package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;
import com.dornero.android.user.bean.Account;

/**
 * 登录结束回调
 */
final class PluginLoginCallback implements UserPlugin.AccountListener {
	
	// 外部类指针
	final UserPlugin plugin;
	
	PluginLoginCallback(UserPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void onSuccess(Account account) {

		plugin.setTrackEvent(account, false);
		plugin.closeLoadingBar();
	}

	@Override
	public final void onFailure(ServerError serverError) {
		plugin.showToast(serverError.toString());
		plugin.closeLoadingBar();
	}

}
