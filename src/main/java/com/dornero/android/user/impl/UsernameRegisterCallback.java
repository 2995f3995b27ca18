package com.dornero.android.user.impl;

/**
 * End of a register with name and password from the login dialog.
 */
final class UsernameRegisterCallback extends DialogLoginCallback {

    UsernameRegisterCallback(LoginDialogAction loginDialogAction, String name) {
        super(loginDialogAction, name);
    }
}
