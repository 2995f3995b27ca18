/*
 * Receives the register request's outcome. On success a RegisterInfo's token key and secret are
 * saved, then the account info is fetched, with RegisterAccountCallback finishing the flow. On
 * failure the REGISTER_FAILED action is reported and the error goes to the caller.
 */
package com.dornero.android.user.impl;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.user.bean.ActionCode;
import com.dornero.android.user.bean.RegisterInfo;

final class RegisterCallback implements ResponseCallback {
    final UserPlugin plugin;
    final UserPlugin.LoginParams params;

    RegisterCallback(UserPlugin userplugin, UserPlugin.LoginParams loginparams) {
        this.plugin = userplugin;
        this.params = loginparams;
    }

    @Override
    public final void onSuccess(Object obj) {
        RegisterInfo registerinfo = (RegisterInfo)obj;
        // The token is saved first, so getAccountInfo is started only after the new credentials
        // are stored.
        plugin.saveToken(registerinfo.token_key, registerinfo.token_secret);
        plugin.getAccountInfo(new RegisterAccountCallback(this), true, false);
    }

    @Override
    public final void onFailure(ServerError servererror) {
        // The caller gets -1 with the error text; if params.callback is null, only the event is
        // reported.
        DsStateAPI.onActionReportEvent(Integer.valueOf(ActionCode.REGISTER_FAILED));
        if(params.callback != null) {
            params.callback.onResult(UserPlugin.LoginCallback.RESULT_ERROR, servererror.toString());
        }
    }
}
