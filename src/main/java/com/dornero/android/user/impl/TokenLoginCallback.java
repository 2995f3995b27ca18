package com.dornero.android.user.impl;

import com.dornero.android.user.bean.LedouAccounts;

/**
 * End of a token login of a saved account from the login dialog.
 */
final class TokenLoginCallback extends DialogLoginCallback {

    TokenLoginCallback(LoginDialogAction loginDialogAction, LedouAccounts account) {
        super(loginDialogAction, account.username);
    }
}
