/*
 * Shows a non-cancelable strip at the top of the screen that names the account about to log in,
 * then schedules that login. The constructor places the window, inflates the layout and calls
 * startAutoLogin, which chooses the account by the user helper's login type. The choice is the
 * helper's guest or third-party name, the first saved account AccountManager can still find, or
 * the first entry from getAccounts. Each path sets the button's listener and posts one of four
 * login runnables after 2000 ms; with no account at all, a ShowLoginRunnable runs after 500 ms.
 * The runnables and listeners are built with this dialog and reach its package-private fields,
 * such as currentAccount.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s1.lib.internal.ResourceManager;
import com.s1.lib.utils.AppInfoUtils;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.impl.UserHelper;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.util.AccountManager;
import com.dornero.android.user.util.DisplayHelper;

import java.util.List;

public final class AutoLoginDialog extends Dialog {
    String tag = "AutoLoginDialog";
    /**
     * Set by whichever start path runs; it is an empty LedouAccounts when no account was found.
     */
    LedouAccounts currentAccount;
    UserHelper userHelper;
    private DisplayHelper uiTool;
    protected ResourceManager resourceManager;
    Activity activity;
    UserPlugin plugin;
    boolean autoLogin;
    private int maxAccounts;
    private LinearLayout contentLayout;
    private ImageView logoView;
    private TextView nameView = null;
    Button loginButton;

    /**
     * Each is built once with this dialog: showAccount posts the first or third, the guest path
     * posts the fourth and loginDevice posts the second.
     */
    Runnable ledouLoginRunnable = new LoginTask(this);
    Runnable deviceLoginRunnable = new AutoLoginRunnable(this);
    Runnable thirdPartyLoginRunnable = new DirectLoginRunnable(this);
    Runnable guestLoginRunnable = new GuestLoginRunnable(this);

    private AutoLoginDialog(Context context) {
        super(context);
    }

    public AutoLoginDialog(Activity activity, boolean autoLogin) {
        super(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the setContentView
        // call below.
        requestWindowFeature(1);
        // The back key cannot cancel this dialog.
        setCancelable(false);
        this.activity = activity;
        this.plugin = UserPlugin.getInstance();
        this.userHelper = this.plugin.getUserHelper();
        this.uiTool = this.plugin.getUiTool();
        this.resourceManager = this.plugin.getResourceManager();
        this.autoLogin = autoLogin;
        this.maxAccounts = 15;
        Window dialogWindow = getWindow();
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL (48 + 1), so lp.y is measured down from
        // the top edge.
        dialogWindow.setGravity(49);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The strip sits 120 scaled units down in landscape and 240 in portrait, spans the full
        // screen width and is 75 units tall.
        if (AppInfoUtils.isLandscape(this.activity)) {
            lp.y = this.uiTool.toScaledPixels(120.0f);
        } else {
            lp.y = this.uiTool.toScaledPixels(240.0f);
        }
        lp.width = AppInfoUtils.getScreenSize(this.activity)[0];
        lp.height = this.uiTool.toScaledPixels(75.0f);
        // Colour 0 is fully transparent, so the default dialog background is not drawn behind the
        // layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(lp);
        // Ids are resolved by name through ResourceUtil. nameView and loginButton must be found
        // before startAutoLogin, which writes to both.
        setContentView(ResourceUtil.getResourceId(this.activity.getPackageName(), "layout", "dgc_auto_login_dialog"));
        this.nameView = (TextView) findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_ald_name"));
        this.loginButton = (Button) findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_ald_but"));
        startAutoLogin();
    }

    /**
     * Repeats the constructor's window placement, reading orientation and screen width at call
     * time.
     */
    private void layoutWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(49);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (AppInfoUtils.isLandscape(this.activity)) {
            lp.y = this.uiTool.toScaledPixels(120.0f);
        } else {
            lp.y = this.uiTool.toScaledPixels(240.0f);
        }
        lp.width = AppInfoUtils.getScreenSize(this.activity)[0];
        lp.height = this.uiTool.toScaledPixels(75.0f);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(lp);
    }

    /**
     * Re-inflates the layout and replaces both view fields, then makes the same account choice as
     * startAutoLogin.
     */
    private void prepareLogin() {
        setContentView(ResourceUtil.getResourceId(this.activity.getPackageName(), "layout", "dgc_auto_login_dialog"));
        this.nameView = (TextView) findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_ald_name"));
        this.loginButton = (Button) findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_ald_but"));
        if (this.userHelper.getLoginType() == UserPlugin.GUEST_LOGIN_TYPE) {
            this.currentAccount = new LedouAccounts();
            this.currentAccount.username = this.userHelper.getUsername();
            System.out.println("游客登录");
            this.nameView.setText(this.currentAccount.username);
            this.loginButton.setOnClickListener(new RegisterClickListener(this));
            this.plugin.postDelayed(this.guestLoginRunnable, 2000);
        } else if (this.userHelper.getLoginType() == UserPlugin.QQ_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.WEIXIN_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.QQ_WEB_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.SINA_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.RENREN_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.FB_LOGIN_TYPE) {
            this.currentAccount = new LedouAccounts();
            this.currentAccount.username = this.userHelper.getUsername();
            showAccount();
        } else {
            List<LedouAccounts> accounts = AccountManager.getInstance().getSavedAccounts(this.activity);
            while (!accounts.isEmpty()) {
                this.currentAccount = accounts.get(0);
                if (AccountManager.getInstance().findAccount(this.currentAccount.username) != null) {
                    showAccount();
                    return;
                }
                AccountManager.getInstance().deleteAccount(this.activity, this.currentAccount.username, null);
                accounts.remove(0);
            }
            List<LedouAccounts> accounts2 = AccountManager.getInstance().getAccounts();
            if (!accounts2.isEmpty()) {
                this.currentAccount = accounts2.get(0);
                showAccount();
                return;
            }
            this.currentAccount = new LedouAccounts();
            this.plugin.postDelayed(new ShowLoginRunnable(this), 500);
        }
    }

    private void startAutoLogin() {
        // Example for the saved-account path: with saved accounts A and B, where only B is found
        // by findAccount, A is deleted from storage and from the list, and B is shown.
        if (this.userHelper.getLoginType() == UserPlugin.GUEST_LOGIN_TYPE) {
            this.currentAccount = new LedouAccounts();
            this.currentAccount.username = this.userHelper.getUsername();
            System.out.println("游客登录");
            this.nameView.setText(this.currentAccount.username);
            // A guest's button gets a RegisterClickListener instead of the LoginClickListener that
            // showAccount sets.
            this.loginButton.setOnClickListener(new RegisterClickListener(this));
            this.plugin.postDelayed(this.guestLoginRunnable, 2000);
        } else if (this.userHelper.getLoginType() == UserPlugin.QQ_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.WEIXIN_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.QQ_WEB_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.SINA_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.RENREN_LOGIN_TYPE || this.userHelper.getLoginType() == UserPlugin.FB_LOGIN_TYPE) {
            this.currentAccount = new LedouAccounts();
            this.currentAccount.username = this.userHelper.getUsername();
            showAccount();
        } else {
            List<LedouAccounts> accounts = AccountManager.getInstance().getSavedAccounts(this.activity);
            while (!accounts.isEmpty()) {
                this.currentAccount = accounts.get(0);
                if (AccountManager.getInstance().findAccount(this.currentAccount.username) != null) {
                    showAccount();
                    return;
                }
                // No callback is given for the delete. Removing index 0 advances the loop, which
                // ends when the list is empty.
                AccountManager.getInstance().deleteAccount(this.activity, this.currentAccount.username, null);
                accounts.remove(0);
            }
            List<LedouAccounts> accounts2 = AccountManager.getInstance().getAccounts();
            if (!accounts2.isEmpty()) {
                this.currentAccount = accounts2.get(0);
                showAccount();
                return;
            }
            // With no account anywhere, an empty account is kept and ShowLoginRunnable runs after
            // 500 ms instead of a login.
            this.currentAccount = new LedouAccounts();
            this.plugin.postDelayed(new ShowLoginRunnable(this), 500);
        }
    }

    /**
     * Needs currentAccount to be set first. It shows the account's username, binds a
     * LoginClickListener and, after 2000 ms, posts the login runnable that matches the login type.
     */
    private void showAccount() {
        this.nameView.setText(this.currentAccount.username);
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        // Only LEDOU_LOGIN_TYPE uses ledouLoginRunnable; every other type, including a saved
        // account under another type, uses thirdPartyLoginRunnable.
        if (this.userHelper.getLoginType() == UserPlugin.LEDOU_LOGIN_TYPE) {
            this.plugin.postDelayed(this.ledouLoginRunnable, 2000);
        } else {
            this.plugin.postDelayed(this.thirdPartyLoginRunnable, 2000);
        }
    }

    /**
     * Device-login path: gives the button a ReturnClickListener and posts deviceLoginRunnable
     * after 2000 ms, using whatever currentAccount already holds.
     */
    private void loginDevice() {
        System.out.println("设备登录");
        this.nameView.setText(this.currentAccount.username);
        this.loginButton.setOnClickListener(new ReturnClickListener(this));
        this.plugin.postDelayed(this.deviceLoginRunnable, 2000);
    }

    /**
     * Same steps as the guest branch of startAutoLogin, except that no new account is built.
     */
    private void loginGuest() {
        System.out.println("游客登录");
        this.nameView.setText(this.currentAccount.username);
        this.loginButton.setOnClickListener(new RegisterClickListener(this));
        this.plugin.postDelayed(this.guestLoginRunnable, 2000);
    }

    public final void showMessage(String msg) {
        new WelcomeToast(getContext(), msg).show();
    }

    /**
     * Posts a ToastRunnable carrying msg to the main looper, so it can be called from any thread;
     * showMessage instead shows the toast at once on the caller's thread.
     */
    void postMessage(String msg) {
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, msg));
    }
}
