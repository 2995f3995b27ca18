/*
 * Runnable that applies a login result code to state reached through owner.owner.owner. Code 1
 * refreshes the current account's username, token and secret from the plugin and saves it. Code -1
 * posts the message, clears the account's openid and reopens the login view. Every code, including
 * any other value, ends by calling dismiss.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.dornero.android.user.util.AccountManager;

final class LoginResultTask implements Runnable {
    final PluginResultRelay owner;
    final int resultCode;
    final String message;

    LoginResultTask(PluginResultRelay owner, int resultCode, String message) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public final void run() {
        // Result 1: the username goes through uniteUserName before the token and secret are
        // copied, so saveAccount stores the rebuilt account and showMessage displays the resulting
        // name.
        if (this.resultCode == 1) {
            if (SkynetConfig.DEBUG_VERSION) {
                Log.d(this.owner.owner.owner.tag, "登陆成功" + this.message);
            }
            DsStateAPI.onActionReportEvent(1008);
            this.owner.owner.owner.currentAccount.username = this.owner.owner.owner.plugin.uniteUserName(this.owner.owner.owner.currentAccount.username);
            this.owner.owner.owner.currentAccount.token = this.owner.owner.owner.plugin.getUserHelper().getToken();
            this.owner.owner.owner.currentAccount.secret = this.owner.owner.owner.plugin.getUserHelper().getSecret();
            AccountManager.getInstance().saveAccount(this.owner.owner.owner.plugin.getApplicationContext(), this.owner.owner.owner.currentAccount);
            this.owner.owner.owner.showMessage(this.owner.owner.owner.currentAccount.username);
        } else if (this.resultCode == -1) {
            if (SkynetConfig.DEBUG_VERSION) {
                Log.d(this.owner.owner.owner.tag, "登陆失败" + this.message);
            }
            this.owner.owner.owner.postMessage(this.message);
            AccountManager.getInstance().update(this.owner.owner.owner.activity, this.owner.owner.owner.currentAccount.username, null);
            this.owner.owner.owner.currentAccount.openid = null;
            AccountManager.getInstance().updateAccount(this.owner.owner.owner.currentAccount);
            this.owner.owner.owner.plugin.showLoginView();
        }
        // Runs after either branch, and also for codes other than 1 and -1, which change nothing
        // else.
        this.owner.owner.owner.dismiss();
    }
}
