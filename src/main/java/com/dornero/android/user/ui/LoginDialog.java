package com.dornero.android.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.util.AccountManager;

import java.util.List;

/**
 * The older login dialog that the listeners of this package drive: an account row with a dropdown
 * of the saved accounts, a password field, and its login pages (1, 2) and register pages (11,
 * 12). The live login screen, uidispose.LoginPanel, holds the same things under other names, but
 * in another package and without pages, so these listeners keep this class. Nothing builds it.
 */
final class LoginDialog extends Dialog {

    final Context context;
    final AccountManager accountStore = AccountManager.getInstance();
    /** The page views by number. */
    final SparseArray<View> pages = new SparseArray<View>();
    View accountLayout;
    /** The dropdown arrow, view id 1040. */
    View dropdownArrow;
    List<LedouAccounts> accounts;
    EditText accountInput;
    EditText passwordInput;
    BaseAdapter accountAdapter;
    PopupWindow accountPopup;
    View.OnClickListener clickListener;

    LoginDialog(Context context) {
        super(context);
        this.context = context;
    }

    void switchPage(int page) {
        setContentView(pages.get(page));
    }

    void switchRegisterPage(int page) {
        switchPage(page);
    }
}
