package com.dornero.android.user.impl;

import com.dornero.android.user.bean.LedouAccounts;

/**
 * End of an OAuth login of a history account from the login dialog.
 */
final class OauthLoginCallback extends DialogLoginCallback {

    OauthLoginCallback(LoginDialogAction loginDialogAction, LedouAccounts account) {
        super(loginDialogAction, account.username);
    }
}
