package com.dornero.android.user.impl;

/**
 * End of a quick login with a generated account from the login dialog.
 */
final class QuickLoginCallback extends DialogLoginCallback {

    QuickLoginCallback(LoginDialogAction loginDialogAction, String name) {
        super(loginDialogAction, name);
    }
}
