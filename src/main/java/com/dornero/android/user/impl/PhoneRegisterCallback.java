package com.dornero.android.user.impl;

/**
 * End of a phone register from the login dialog.
 */
final class PhoneRegisterCallback extends DialogLoginCallback {

    PhoneRegisterCallback(LoginDialogAction loginDialogAction, String name) {
        super(loginDialogAction, name);
    }
}
