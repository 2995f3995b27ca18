/*
 * Builds and drives the login panel inside a caller-supplied Dialog. init inflates the layout,
 * colours the tip text, wires each control to a listener class that holds this panel, and finally
 * calls setupAccountDropdown to fill the saved-account combo. The listeners read and write this
 * panel's package-private fields directly (accounts, adapter, dropdown, comboArrow, the text
 * fields), so init must finish before any click arrives. The accounts list feeds both the ListView
 * adapter and the select and delete listeners, so each removal from it must be followed by
 * notifyDataSetChanged.
 */
package com.dornero.android.user.uidispose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.util.AccountManager;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

import java.util.List;

public final class LoginPanel {
    Activity activity;
    /**
     * Receives the numeric action codes sent by the button listeners; it is taken from the
     * LoginDialogAction singleton in init.
     */
    LoginDialogAction.LoginDialogListener actionListener;
    AccountListAdapter adapter;
    /**
     * Rows are indexed by ListView position, and index 0 is the account shown first in the fields.
     */
    List<LedouAccounts> accounts;
    AccountManager accountStore;
    ImageView comboArrow;
    private DisplayHelper displayHelper = null;
    Dialog dialog = null;
    /**
     * Built only when there are accounts; it stays null otherwise, and the arrow is then hidden so
     * the toggle cannot reach it.
     */
    PopupWindow dropdown;
    EditText passwordField = null;
    ResourceManager resourceLoader;
    /**
     * Looked up lazily by fillAccount on first use, not in init.
     */
    EditText usernameField = null;
    /**
     * Anchor for the popup and source of its final width.
     */
    LinearLayout usernameLayout = null;
    private UserPlugin plugin;
    /**
     * Loads the accounts, moves the most recently saved one to the front, prefills the fields with
     * it and builds the popup list. With no accounts, it only hides the arrow.
     */
    @SuppressLint("NewApi")
    private void setupAccountDropdown() {
        //获取本地存储账号
        List<LedouAccounts> savedAccounts= this.accountStore.getSavedAccounts(this.activity);
        //获取全部账号
        this.accounts = this.accountStore.getAccounts();

        //把本地最近登录的账号移到第一位
        if (this.accounts != null && !this.accounts.isEmpty()) {
            // The original first element is kept so the swap below can put it where the match was.
            LedouAccounts localAccount = this.accounts.get(0);
            //遍历
            for (int i=0;i<accounts.size();i++) {
                LedouAccounts myaccounts = this.accounts.get(i);

                //匹配当前最近使用的  和  本地 登陆过的名字是否一致
                if (!savedAccounts.isEmpty() && myaccounts.username.equals(savedAccounts.get(0).username)) {
                    //存在同名
                    this.accounts.set(0, myaccounts);
                    // Trace: for [A, B, C] with C saved most recently, the match at i=2 sets index
                    // 0 to C and index 2 to A, giving [C, B, A]. A match at i=0 leaves the list
                    // unchanged.
                    this.accounts.set(i, localAccount);
                }
            }
        }

        if (!this.accounts.isEmpty()) {
            // 0 is View.VISIBLE.
            this.comboArrow.setVisibility(0);

            if (this.accounts != null && !this.accounts.isEmpty()) {
                // After the swap, this is the most recently saved account.
                this.fillAccount(this.accounts.get(0));
            }

            this.adapter = new AccountListAdapter();
            ListView dropdownList = new ListView(this.activity);
            dropdownList.setBackgroundColor(0);
            dropdownList.setDivider(null);
            dropdownList.setCacheColorHint(0);
            dropdownList.setOnItemClickListener(new AccountItemClickListener(this));
            dropdownList.setAdapter(this.adapter);
            // Provisional width: screen width minus a px(25) margin on each side.
            // PopupWidthUpdater replaces it once the username row has been measured.
            int width = this.activity.getWindowManager().getDefaultDisplay().getWidth() - this.displayHelper.px(25.0F) * 2;

            // With four or more accounts, the height is fixed at 300 pixels so the list scrolls;
            // with three or fewer, -2 (WRAP_CONTENT) fits the rows.
            if (this.adapter.getCount() >= 4) {
                this.dropdown = new PopupWindow(dropdownList, width, 300, true);
            } else {
                this.dropdown = new PopupWindow(dropdownList, width, -2, true);
            }

            // Focusable plus outside-touchable lets a tap outside the popup close it, which
            // triggers the dismiss listener.
            this.dropdown.setFocusable(true);
            this.dropdown.setOutsideTouchable(true);
            this.dropdown.setBackgroundDrawable(this.resourceLoader.getDrawable("dgc_drop_bg.9.png"));
            // Must be assigned before the delayed width update below reads its measured width 100
            // ms later.
            this.usernameLayout = (LinearLayout)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_username_layout"));
            (new Handler()).postDelayed(new PopupWidthUpdater(this), 100L);
            this.dropdown.setOnDismissListener(new DropdownDismissListener(this));
        } else {
            // 8 is View.GONE.
            this.comboArrow.setVisibility(8);
        }

    }

    /**
     * Shows an account in the login fields. When the account has an openid or a local record, the
     * masked field gets a fixed placeholder instead of being left empty.
     */
    @SuppressLint("NewApi")
    final void fillAccount(LedouAccounts account) {
        if (this.usernameField == null || this.passwordField == null) {
            this.usernameField = (EditText)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_username"));
            this.passwordField = (EditText)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_pwd"));
        }

        this.usernameField.setText(account.username);
        // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, so whatever text is set here is
        // shown masked.
        this.passwordField.setInputType(129);
        // This looks up a locally stored record under the same username through the AccountManager
        // singleton.
        LedouAccounts localAccount = AccountManager.getInstance().findAccount(this.activity, account.username);
        // masked placeholder when the account can log in without typing a password
        if (account.openid == null && localAccount == null) {
            // With no openid and no local record, the user must type the password.
            this.passwordField.setText("");
        } else {
            this.passwordField.setText("!@#$%^");
        }

    }

    public final Dialog getDialog() {
        return this.dialog;
    }

    /**
     * Order matters: the fields are set first, setContentView must come before every findViewById,
     * and setupAccountDropdown runs last because it needs dialog, comboArrow and accountStore.
     */
    public final void init(Activity activity1, ResourceManager resourceLoader1, Dialog dialog1) {
        this.plugin = UserPlugin.getInstance();
        this.displayHelper = new DisplayHelper(activity1, plugin);
        this.activity = activity1;
        this.resourceLoader = resourceLoader1;
        this.actionListener = LoginDialogAction.getInstance(UserPlugin.getInstance()).getListener();
        this.accountStore = AccountManager.getInstance();
        this.dialog = dialog1;
        dialog1.setContentView(ResourceUtil.getResourceId(activity1.getPackageName(), "layout", "dgc_login_main_panl"));
        TextView tips = (TextView)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_tips"));
        SpannableString ss = new SpannableString(this.dialog.getContext().getString(ResourceUtil.getResourceId(this.activity.getPackageName(), "string", "dgc_phone_login_tip2")));
        // Logs the tip text at error level on every init.
        Log.e("loginui", ss.toString());
        // The spans assume the tip string is at least 35 chars long, since setSpan throws past the
        // text's end. Ends are exclusive: chars 0-15 are blue, 16-19 red, 20-30 blue, 31-34 red,
        // and the rest blue.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff33b5e5")), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.RED), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff33b5e5")), 20, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.RED), 31, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff33b5e5")), 35, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tips.setText(ss);


        this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_moudle_layout"));
        LoginDialogAction.getInstance(UserPlugin.getInstance()).getListener();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(this.displayHelper.dp(55.0F), this.displayHelper.dp(42.0F));
        param.leftMargin = this.displayHelper.dp(5.0F);
        this.dialog.setOnKeyListener(new DialogKeyListener(this));
        ((Button)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_ledou_button"))).setOnClickListener(new LedouLoginClickListener(this));
        // Assigned here, because setupAccountDropdown sets its visibility and the listeners change
        // its image.
        this.comboArrow = (ImageView)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_combobox_but"));
        this.comboArrow.setOnClickListener(new DropdownToggleListener(this));
        ((Button)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_ykms"))).setOnClickListener(new GuestModeClickListener(this));
        ((Button)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_kszc"))).setOnClickListener(new QuickRegisterClickListener(this));
        ((LinearLayout)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_moudle_layout"))).setOnClickListener(new QuickLoginClickListener(this));
        ((TextView)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_zhmm"))).setOnClickListener(new ForgotPasswordClickListener(this));
        this.setupAccountDropdown();
    }

    /**
     * Binds the same listeners as init; calling it again replaces each with a fresh instance bound
     * to this panel.
     */
    private void bindClickListeners() {
        this.dialog.setOnKeyListener(new DialogKeyListener(this));
        ((Button)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_ledou_button"))).setOnClickListener(new LedouLoginClickListener(this));
        this.comboArrow = (ImageView)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_combobox_but"));
        this.comboArrow.setOnClickListener(new DropdownToggleListener(this));
        ((Button)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_ykms"))).setOnClickListener(new GuestModeClickListener(this));
        ((Button)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_kszc"))).setOnClickListener(new QuickRegisterClickListener(this));
        ((LinearLayout)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_moudle_layout"))).setOnClickListener(new QuickLoginClickListener(this));
        ((TextView)this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_zhmm"))).setOnClickListener(new ForgotPasswordClickListener(this));
    }

    private void buildModuleLayoutParams() {
        LoginDialogAction.getInstance(UserPlugin.getInstance()).getListener();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(this.displayHelper.dp(55.0F), this.displayHelper.dp(42.0F));
        param.leftMargin = this.displayHelper.dp(5.0F);
    }

    /**
     * Adapter over the panel's accounts list. Each row shows a username and a delete icon whose
     * listener reaches the panel through the panel field.
     */
    final class AccountListAdapter extends BaseAdapter {
        // outer panel, used by the per-item delete listener
        final LoginPanel panel = LoginPanel.this;

        public final int getCount() {
            return LoginPanel.this.accounts.size();
        }

        /**
         * Returns the boxed position, not the account; callers index accounts themselves.
         */
        public final Object getItem(int position) {
            return position;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and the item layout is inflated only for a new row.
            if (convertView == null) {
                convertView = View.inflate(LoginPanel.this.activity, ResourceUtil.getResourceId(LoginPanel.this.activity.getPackageName(), "layout", "pop_listitem_view"), (ViewGroup)null);
            }

            TextView textView = (TextView)convertView.findViewById(ResourceUtil.getResourceId(LoginPanel.this.activity.getPackageName(), "id", "dgc_poplistitem_text"));
            textView.setText(LoginPanel.this.accounts.get(position).username);
            ImageView diagView = (ImageView)convertView.findViewById(ResourceUtil.getResourceId(LoginPanel.this.activity.getPackageName(), "id", "dgc_poplistitem_del"));
            // 0 is View.VISIBLE.
            diagView.setVisibility(0);
            // A new listener on each bind captures the current position, so after a deletion the
            // notifyDataSetChanged rebind gives rows their shifted positions.
            diagView.setOnClickListener(new AccountDeleteClickListener(this, position));
            return convertView;
        }

        public AccountListAdapter() {
        }
    }
}
