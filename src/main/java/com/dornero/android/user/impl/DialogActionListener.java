package com.dornero.android.user.impl;

import android.view.View;

/**
 * Acts on the codes the login screens send: 531 log in with the typed name and password, 532
 * guest mode, 533 register the typed name, 534 quick login with a generated account, 6 and 8
 * ask for (again) the phone register code, 10 register the phone with the typed code.
 */
final class DialogActionListener implements LoginDialogAction.LoginDialogListener {
    final LoginDialogAction action;

    DialogActionListener(LoginDialogAction loginDialogAction) {
        this.action = loginDialogAction;
    }

    @Override
    public final void onActionResult(int status) {
        switch (status) {
        case 531:
            action.loginFromDialog();
            break;
        case 532:
            action.plugin.guestLogin();
            break;
        case 533:
            action.registerFromDialog();
            break;
        case 534:
            action.quickLogin();
            break;
        case 6:
        case 8:
            action.requestSmsCode(status, action.phoneNumber);
            break;
        case 10:
            action.completePhoneRegister();
            break;
        default:
            break;
        }
    }

    @Override
    public final void onAction() {
    }

    @Override
    public final void onClick(View view) {
    }
}
