package com.dornero.android.user.impl;

/**
 * End of a login with name and password from the login dialog.
 */
final class UsernameLoginCallback extends DialogLoginCallback {

    UsernameLoginCallback(LoginDialogAction loginDialogAction, String name) {
        super(loginDialogAction, name);
    }
}
