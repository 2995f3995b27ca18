package com.dornero.android.user.impl;

import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.dornero.android.user.bean.Account;

/**
 * The account of a new guest: tracked as a registration; a failure reaches resultHandler as
 * ERROR with err_detail, as the guest token failure does.
 */
final class GuestAccountCallback implements UserPlugin.AccountListener {
    final GuestLoginCallback callback;

    GuestAccountCallback(GuestLoginCallback guestLoginCallback) {
        this.callback = guestLoginCallback;
    }

    @Override
    public final void onSuccess(Account account) {
        callback.plugin.setTrackEvent(account, true);
    }

    @Override
    public final void onFailure(ServerError servererror) {
        callback.plugin.notifyLoginProcessStatus(false);
        if (callback.plugin.resultHandler != null) {
            callback.plugin.resultHandler.onHandlePluginResult(
                    new PluginResult(PluginResult.Status.ERROR, servererror.err_detail));
        }
    }
}
