package com.dornero.android.user.impl;

/**
 * End of a register with name and password from the login dialog.
 */
final class RegisterCallback2 extends DialogLoginCallback {

    RegisterCallback2(LoginDialogAction loginDialogAction, String name) {
        super(loginDialogAction, name);
    }
}
