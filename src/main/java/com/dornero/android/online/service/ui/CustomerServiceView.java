/*
 * Builds a customer-service panel as a RelativeLayout: a title bar pinned to the top, an account
 * bar under it, a bottom contact bar, and between them a content area holding a centred row of
 * icon-and-label menu items above an OnlinePanel. Children find their places through fixed view
 * IDs in BELOW and ABOVE rules, so every ID and the rules that name it must change together. The
 * help item shows cached help text, or asks the server for it when the cache is missing or over a
 * week old. A download receiver installs a downloaded apk, and registerDownload and
 * unregisterDownload must be called as a pair on the same activity. The static plugin field is set
 * by the constructor and read by the static drawable helper, so a view must be constructed before
 * that helper runs.
 */
package com.dornero.android.online.service.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.utils.AppInfoUtils;
import com.s1.lib.utils.FileUtils;
import com.s1.lib.utils.LayoutParamsHelper;
import com.s1.lib.widget.TitleBar;
import com.dornero.android.online.service.impl.OnlineServicePlugin;
import com.dornero.android.online.service.optimize.OnlineServiceApi;

import java.io.File;
import java.util.HashMap;

public final class CustomerServiceView extends RelativeLayout {

    /**
     * Log tag used by reportUserAgent.
     */
    String tag = getClass().getSimpleName();

    /**
     * The constructing context cast to Activity; receiver registration and the WebView in
     * reportUserAgent both go through it.
     */
    Activity activity;
    private final int flag = 1;
    /**
     * IDs that RelativeLayout rules point at: the account bar sits BELOW titleBarId, and the
     * content area sits BELOW accountBarId and ABOVE bottomBarId.
     */
    private static final int titleBarId = 0x39901;
    private static final int contentId = 0x39902;
    private static final int accountBarId = 0x399021;
    private static final int bottomBarId = 0x39903;
    
    private int screenWidth;
    /**
     * Sizes are chosen once per device class; topSpacing, itemSpacing, textTopMargin and inset go
     * through plugin.fitToImage where they are used, while textSize is applied as sp.
     */
    private int topSpacing;
    private int itemSpacing;
    private int textTopMargin;
    private int iconSize;
    private int textSize;
    private int inset;

    String introUrl = "http://qqwx.qq.com/s?aid=index&g_f=465";
    /**
     * Folder under the external storage root; the download receiver builds the apk path from it
     * and apkSuffix.
     */
    String downloadPath = "/.skynet/v2/download/";
    String apkSuffix = ".apk";
    String downloadUrl = null;
    static long lastUpdateTime = 0;

    /**
     * The dialogs and the help view are created on first use and reused on later calls.
     */
    WaitingDialog waitingDialog;
    private ProblemDialog problemDialog;
    HelpView helpView;

    public static OnlineServiceApi onlineServiceApi;
    /**
     * Reassigned by every constructor call; createPluginButtonDrawable is static and reads this
     * field, so it needs a constructed view first.
     */
    static OnlineServicePlugin plugin;
    
    private RelativeLayout accountBar;

    /**
     * The context must be an Activity, because it is cast. Children are added top to bottom, and
     * rules such as ABOVE bottomBarId still work before the bottom bar exists, because
     * RelativeLayout resolves IDs at layout time.
     */
    public CustomerServiceView(Context context) {
        super(context);
        activity = (Activity) context;
        plugin = OnlineServicePlugin.getInstance();
        
        this.setBackgroundDrawable(plugin.getDrawable("dgc_window_bg.9.png"));

        screenWidth = LayoutParamsHelper.getScreenSize(getContext()).width;
        this.topSpacing = AppInfoUtils.isTablet(context) ? 20 : 34;
        this.itemSpacing = AppInfoUtils.isTablet(context) ? 33 : 22;
        // Both branches give 10, so the label's top gap is the same on tablets and phones.
        this.textTopMargin = AppInfoUtils.isTablet(context) ? 10 : 10;
        // Already scaled here, so addMenuItem uses iconSize directly as the icon's pixel width and
        // height.
        this.iconSize = plugin.fitToImage(72.0f);
        this.textSize = AppInfoUtils.isTablet(context) ? 16 : 14;
        this.inset = AppInfoUtils.isTablet(context) ? 12 : 8;
        
        // 标题栏
        TitleBar titleBar = new TitleBar(this.getContext(), plugin);
        titleBar.setId(titleBarId);
        titleBar.setTitle(plugin.getString("dgc_usersetting_label"));
     // 处理标题栏关闭按钮样式
        Drawable normal = plugin.getDrawable("dgc_close_normal.png");
        Drawable press = OnlineServicePlugin.getInstance().getDrawable("dgc_close_press.png");
        
        // StateListDrawable takes the first entry that matches, so the press states come before
        // plain ENABLED and EMPTY_STATE_SET comes last as the catch-all. For example, a pressed
        // enabled button matches the first entry and shows the press image, while an idle enabled
        // one skips the first two entries and shows the normal image.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(View.PRESSED_ENABLED_STATE_SET, press);
        drawable.addState(View.ENABLED_FOCUSED_STATE_SET, press);
        drawable.addState(View.ENABLED_STATE_SET, normal);
        drawable.addState(View.FOCUSED_STATE_SET, press);
        drawable.addState(View.EMPTY_STATE_SET, normal);
        
        titleBar.setCloseIcon(drawable);
        
        // 窗口关闭按钮
        titleBar.setCloseListener(new CloseClickListener(this));
        
        // 50dp rounded to pixels: at density 1.5, 50*1.5+0.5 = 75.5, which truncates to 75.
        int height = (int) (50 * this.getResources().getDisplayMetrics().density + 0.5f);
        
        titleBar.setBarVisibility(View.GONE);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(titleBar, layoutParams);
        
        
        // 账号栏
        accountBar = new AccountBar(getContext());
        accountBar.setId(accountBarId);
        accountBar.setBackgroundDrawable(plugin.getDrawable("dgc_bar_account_info.png"));
        
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, OnlineServicePlugin.getInstance()
                        .fitToImage(52.0f));
        layoutParams.addRule(RelativeLayout.BELOW, titleBarId);
        layoutParams.leftMargin = plugin.fitToImage(3.0f);
        layoutParams.rightMargin = plugin.fitToImage(3.0f);
        // A negative top margin of fitToImage(10) pulls the account bar up so that it overlaps the
        // bottom edge of the title bar.
        layoutParams.topMargin = -plugin.fitToImage(10.0f);
        this.addView(accountBar, layoutParams);
        
        // 客服主面板
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // With both rules the content area fills the space between the account bar and the bottom
        // contact bar.
        layoutParams.addRule(RelativeLayout.BELOW, accountBarId);
        layoutParams.addRule(RelativeLayout.ABOVE, bottomBarId);
        
        
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setId(contentId);
        this.addView(contentLayout, layoutParams);
    	
    	// 客服主页面菜单栏
        RelativeLayout.LayoutParams listTagLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listTagLayoutParams.addRule(RelativeLayout.BELOW, accountBarId);
        listTagLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Integer division happens before scaling: a phone gets fitToImage(17) and a tablet
        // fitToImage(10).
        listTagLayoutParams.topMargin = plugin.fitToImage(topSpacing / 2);

        LinearLayout menulist = new LinearLayout(getContext());
        // OnlinePanel is placed BELOW this same ID, so the two must match.
        menulist.setId(1576);// dgc_pop_account_manager
        menulist.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(menulist, listTagLayoutParams);
        
     // 用户切换账号
        StateListDrawable addAccount = new StateListDrawable();
        Drawable account = plugin.getDrawable("dgc_pop_account_manager_press.png");
        addAccount.addState(View.PRESSED_ENABLED_STATE_SET, account);
        addAccount.addState(View.ENABLED_FOCUSED_STATE_SET, account);
        addAccount.addState(View.ENABLED_STATE_SET,
                plugin.getDrawable("dgc_pop_account_manager_normal.png"));
        addAccount.addState(View.FOCUSED_STATE_SET, account);
        addAccount.addState(View.EMPTY_STATE_SET, plugin.getDrawable("dgc_pop_account_manager_normal.png"));
        String addAccountText = plugin.getString("dgc_pop_account_manager");
        OnClickListener listener = new AccountManagerClickListener(this);
        addMenuItem(menulist, addAccount, addAccountText, listener);
        addMenuItem(menulist, createPluginButtonDrawable("dgc_pop_help_normal.png", "dgc_pop_help_press.png"),
                plugin.getString("dgc_common_question_title"), v -> showHelp());
        // The speed-up item is added only when the plugin reports it should be shown; its label
        // string is looked up again on each click.
        if (plugin.getShowAccelerate()) {
            addMenuItem(menulist, createPluginButtonDrawable("dgc_pop_speed_up_normal.png",
                    "dgc_pop_speed_up_press.png"), plugin.getString("dgc_pop_speed_up"),
                    v -> showSpeedUpDialog(plugin.getString("dgc_pop_speed_up")));
        }

        // 问题面板：提问、我的问题、对话
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        panelParams.addRule(RelativeLayout.BELOW, 1576);
        // The question panel fills the content area below the menu row.
        contentLayout.addView(new OnlinePanel(getContext()), panelParams);

        // 底部联系方式栏
        addContactSection(this);
    }

    /**
     * The view on screen, if any, whose download receiver follows its activity's start and
     * destroy.
     */
    static CustomerServiceView activeView;
    private BroadcastReceiver downloadReceiver;

    /** Installs the optimiser app (downloadPath) when its download completes. */
    void registerDownload() {
        // The receiver reacts to every download-complete broadcast without checking which download
        // finished. It installs only if the expected file is present.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                File apk = new File(Environment.getExternalStorageDirectory(),
                        downloadPath + "qqpimsecure" + apkSuffix);
                if (apk.exists()) {
                    AppInfoUtils.installApk(context, apk);
                }
            }
        };
        // The receiver is registered on the activity, so unregisterDownload must run on the same
        // activity before that activity is destroyed.
        activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    void unregisterDownload() {
        // The null check and the reset let unregisterDownload be called again, or before any
        // registration, without reaching unregisterReceiver.
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }
    
    
    
    /**
     * 添加关闭按钮
     * @param parent
     */
    private void addCloseButton(RelativeLayout parent) {
        // Builds the same hidden title bar and close icon as the constructor, but adds it to the
        // given parent.
        TitleBar titleBar = new TitleBar(this.getContext(), plugin);
        // Other views anchor to this ID with BELOW.
        titleBar.setId(titleBarId);
        titleBar.setTitle(plugin.getString("dgc_usersetting_label"));
     // 处理标题栏关闭按钮样式
        Drawable normal = plugin.getDrawable("dgc_close_normal.png");
        Drawable press = OnlineServicePlugin.getInstance().getDrawable("dgc_close_press.png");
        
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(View.PRESSED_ENABLED_STATE_SET, press);
        drawable.addState(View.ENABLED_FOCUSED_STATE_SET, press);
        drawable.addState(View.ENABLED_STATE_SET, normal);
        drawable.addState(View.FOCUSED_STATE_SET, press);
        drawable.addState(View.EMPTY_STATE_SET, normal);
        
        titleBar.setCloseIcon(drawable);
        
        // 窗口关闭按钮
        titleBar.setCloseListener(new CloseClickListener(this));
        
        int height = (int) (50 * this.getResources().getDisplayMetrics().density + 0.5f);
        
        titleBar.setBarVisibility(View.GONE);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parent.addView(titleBar, layoutParams);
    }
    
    /**
     * 添加账号上下文
     * @param parent
     */
    private void addAccountSection(RelativeLayout parent) {
        // Adds the account bar, the content area and a one-item menu row holding only the
        // account-manager entry; no help item, speed-up item or OnlinePanel is added here.
        accountBar = new AccountBar(getContext());
        accountBar.setId(accountBarId);
        accountBar.setBackgroundDrawable(plugin.getDrawable("dgc_bar_account_info.png"));
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, OnlineServicePlugin.getInstance()
                        .fitToImage(52.0f));
        layoutParams.addRule(RelativeLayout.BELOW, titleBarId);
        layoutParams.leftMargin = plugin.fitToImage(3.0f);
        layoutParams.rightMargin = plugin.fitToImage(3.0f);
        layoutParams.topMargin = -plugin.fitToImage(10.0f);
        parent.addView(accountBar, layoutParams);
        
        // 客服主面板
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, accountBarId);
        layoutParams.addRule(RelativeLayout.ABOVE, bottomBarId);
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setId(contentId);
        parent.addView(contentLayout, layoutParams);
        
     // 客服主页面菜单栏
        RelativeLayout.LayoutParams listTagLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listTagLayoutParams.addRule(RelativeLayout.BELOW, accountBarId);
        listTagLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listTagLayoutParams.topMargin = plugin.fitToImage(topSpacing / 2);

        LinearLayout menulist = new LinearLayout(getContext());
        menulist.setId(1576);// dgc_pop_account_manager
        menulist.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(menulist, listTagLayoutParams);
	        
	     // 用户切换账号
	        StateListDrawable addAccount = new StateListDrawable();
	        Drawable account = plugin.getDrawable("dgc_pop_account_manager_press.png");
	        addAccount.addState(View.PRESSED_ENABLED_STATE_SET, account);
	        addAccount.addState(View.ENABLED_FOCUSED_STATE_SET, account);
	        addAccount.addState(View.ENABLED_STATE_SET,
	                plugin.getDrawable("dgc_pop_account_manager_normal.png"));
	        addAccount.addState(View.FOCUSED_STATE_SET, account);
	        addAccount.addState(View.EMPTY_STATE_SET, plugin.getDrawable("dgc_pop_account_manager_normal.png"));
	        String addAccountText = plugin.getString("dgc_pop_account_manager");
	        OnClickListener listener = new AccountManagerClickListener(this);
	        addMenuItem(menulist, addAccount, addAccountText, listener);
    }
    
    /**
     * 添加账号管理菜单项
     * @param parent
     */
    private void addAccountManagerItem(RelativeLayout parent) {
        // Adds a menu row with the single account-manager item straight into the given parent.
        RelativeLayout.LayoutParams listTagLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listTagLayoutParams.addRule(RelativeLayout.BELOW, accountBarId);
        listTagLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listTagLayoutParams.topMargin = plugin.fitToImage(topSpacing / 2);

        LinearLayout menulist = new LinearLayout(getContext());
        menulist.setId(1576);// dgc_pop_account_manager
        menulist.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(menulist, listTagLayoutParams);
        
     // 用户切换账号
        StateListDrawable addAccount = new StateListDrawable();
        Drawable account = plugin.getDrawable("dgc_pop_account_manager_press.png");
        addAccount.addState(View.PRESSED_ENABLED_STATE_SET, account);
        addAccount.addState(View.ENABLED_FOCUSED_STATE_SET, account);
        addAccount.addState(View.ENABLED_STATE_SET,
                plugin.getDrawable("dgc_pop_account_manager_normal.png"));
        addAccount.addState(View.FOCUSED_STATE_SET, account);
        addAccount.addState(View.EMPTY_STATE_SET, plugin.getDrawable("dgc_pop_account_manager_normal.png"));
        String addAccountText = plugin.getString("dgc_pop_account_manager");
        OnClickListener listener = new AccountManagerClickListener(this);
        addMenuItem(menulist, addAccount, addAccountText, listener);
    }
    
    /**
     * 添加菜单项
     * @param menulist
     * @param background
     * @param text
     * @param listener
     */
    private void addMenuItem(LinearLayout menulist, Drawable background, String text,
            OnClickListener listener) {
        // Each item is a vertical LinearLayout with the icon above the label, and the click
        // listener sits on the whole item so that the icon and the label both respond.
        LinearLayout menu = new LinearLayout(getContext());
        menu.setFocusable(true);
        menu.setOnClickListener(listener);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 设置用户管理菜单的间距
        if (menulist.getChildCount() > 0)
            lparam.leftMargin = plugin.fitToImage(itemSpacing);
        // Only items after the first get a left margin, so the gap falls between items and not
        // before the first one; on a phone that gap is fitToImage(22).
        menulist.addView(menu, lparam);

        ImageView icon = new ImageView(getContext());
        // FIT_XY stretches the drawable to the square iconSize box whatever its aspect ratio.
        icon.setScaleType(ScaleType.FIT_XY);
        icon.setImageDrawable(background);
        menu.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView txt = new TextView(getContext());
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        txt.setTextColor(Color.parseColor("#333333"));
        txt.setText(text);
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        txtParam.topMargin = plugin.fitToImage(textTopMargin);
        txtParam.gravity = Gravity.CENTER;
        menu.addView(txt, txtParam);
    }
    /**
     * 添加账号上下文
     * @param parent
     */
    private void addAccountBar(RelativeLayout parent) {
        // Adds only the account bar, with the same height, side margins and upward overlap as in
        // the constructor.
        accountBar = new AccountBar(getContext());
        accountBar.setId(accountBarId);
        accountBar.setBackgroundDrawable(plugin.getDrawable("dgc_bar_account_info.png"));
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, OnlineServicePlugin.getInstance()
                        .fitToImage(52.0f));
        layoutParams.addRule(RelativeLayout.BELOW, titleBarId);
        layoutParams.leftMargin = plugin.fitToImage(3.0f);
        layoutParams.rightMargin = plugin.fitToImage(3.0f);
        layoutParams.topMargin = -plugin.fitToImage(10.0f);
        parent.addView(accountBar, layoutParams);
    }
    /**
     * 添加联系方式
     * @param parent
     */
    private void addContactSection(RelativeLayout parent) {
        // 底部联系方式栏
        LinearLayout bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setId(bottomBarId);

        // The bottom bar is a fixed 50dp tall and pinned to the parent's bottom, which gives the
        // content area its lower edge.
        int height = (int) (50 * this.getResources().getDisplayMetrics().density + 0.5f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(bottomBar, layoutParams);

        // 分隔线
        TextView divider = new TextView(getContext());
        divider.setBackgroundDrawable(plugin.getDrawable("dgc_line.png"));
        // The divider is 2dp tall with 5dp margins: at density 2 the height is 4.5, which
        // truncates to 4px, and each margin comes to 10px.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                (int) (2 * this.getResources().getDisplayMetrics().density + 0.5f));
        dividerParams.topMargin = (int) (5 * this.getResources()
                .getDisplayMetrics().density + 0.5f);
        dividerParams.leftMargin = (int) (5 * this.getResources()
                .getDisplayMetrics().density + 0.5f);
        dividerParams.rightMargin = (int) (5 * this.getResources()
                .getDisplayMetrics().density + 0.5f);
        bottomBar.addView(divider, dividerParams);
        // -----以上是分隔线

        LinearLayout contact = new LinearLayout(getContext());
        contact.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        param.topMargin = plugin.fitToImage(15.0f);
        param.bottomMargin = plugin.fitToImage(20.0f);
        // The left margin is fitToImage(itemSpacing - inset): on a phone that is fitToImage(22-8)
        // = fitToImage(14), and on a tablet fitToImage(33-12) = fitToImage(21).
        param.leftMargin = plugin.fitToImage(itemSpacing - inset);

        bottomBar.addView(contact, param);

        TextView txtLabelTel = new TextView(getContext());
        txtLabelTel.setText(plugin.getString("dgc_chat_contact_tel_label"));
        txtLabelTel.setTextColor(Color.parseColor("#ff333333"));
        txtLabelTel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contact.addView(txtLabelTel, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        TextView txtTel = new TextView(getContext());
        txtTel.setTextColor(Color.parseColor("#FF5297e5"));
        txtTel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The number is wrapped in <u> and parsed with Html.fromHtml so that it shows underlined,
        // like a link.
        txtTel.setText(Html.fromHtml("<u>"
                + plugin.getString("dgc_chat_contact_tel")
                + "</u>"));
        txtTel.setOnClickListener(new TelClickListener(this));
        contact.addView(txtTel, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }
    
    private void showWaitingDialog() {
        // The dialog is made once and shown again on later calls.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getContext());
        }
        waitingDialog.show();
    }

    private void showProblemDialog() {
        if (problemDialog == null) {
            problemDialog = new ProblemDialog(this.getContext());
        }
        problemDialog.show();
    }
    
    /**
     * 显示帮助信息
     */
    private void showHelp() {
        if (helpView == null) {
            helpView = new HelpView(this.getContext());
        }
        helpView.setHelpTitle(plugin.getString("dgc_common_question_title"));
        String time = FileUtils.readFile(this.getContext().getFileStreamPath(
                "message_help_time"));
        if (!TextUtils.isEmpty(time)) {
            // The timestamp must be a decimal millisecond count, since parseLong throws on any
            // other text.
            long diff = System.currentTimeMillis() - Long.parseLong(time);
            // Whole days by integer division: 7.9 days gives 7, which is not over 7, so the cached
            // text is used; 8 days gives 8 and triggers a request.
            if (diff / (1000 * 60 * 60 * 24) > 7) {
                requestIntro();
            } else {
                String help = "";
                File file = this.getContext().getFileStreamPath("message_help.html");
                if (file.exists()) {
                    help = FileUtils.readFile(file);
                } else {
                    // If the asset cannot be opened, the exception is dropped and help stays an
                    // empty string.
                    try {
                        help = FileUtils.readStream(this.getContext().getAssets()
                                .open("skynet/csmessage/message_help.html"), "UTF-8");
                    } catch (Exception e) {

                    }
                }
                helpView.setHelpContent(help);
            }
        } else {
            requestIntro();
        }
    }
    
    /**
     * 请求常见问题数据
     */
    private void requestIntro() {
        // The saved version is sent only if it parses as an int; an empty file or text such as
        // "abc" falls back to "1". The parsed value itself is discarded.
        String version = FileUtils.readFile(this.getContext().getFileStreamPath(
                "message_help_version"));
        if (TextUtils.isEmpty(version)) {
            version = "1";
        } else {
            try {
                Integer.parseInt(version);
            } catch (Exception e) {
                if (SkynetConfig.DEBUG_VERSION)
                    e.printStackTrace();
                version = "1";
            }
        }

        // The server's answer goes to IntroResponseListener, which holds this view.
        IntroResponseListener responseListener = new IntroResponseListener(this);
        sendIntroRequest(version, 257, responseListener);
    }
    
    private static void sendIntroRequest(String version, int requestCode,
            ResponseCallback callback) {
        // The GET query carries the saved version and type 1.
        HashMap<String, Object> payload = new HashMap<String, Object>();
        payload.put("version", version);
        payload.put("type", 1);
        HttpRequest.request("GET", "game/v2/get_intr",
                payload, 257, null, callback);
    }
    
    /**
     * Same state order as the close and account icons: press image for pressed or focused, and
     * normal image for idle.
     */
    private static StateListDrawable createPressableDrawable(Drawable normalDrawable,
    		Drawable pressDrawable) {
    	StateListDrawable drawable = new StateListDrawable();
    	drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressDrawable);
        drawable.addState(View.ENABLED_FOCUSED_STATE_SET, pressDrawable);
        drawable.addState(View.ENABLED_STATE_SET, normalDrawable);
        drawable.addState(View.FOCUSED_STATE_SET, pressDrawable);
        drawable.addState(View.EMPTY_STATE_SET, normalDrawable);
        return drawable;
    }

    /**
     * Loads both images by name through the static plugin, so a view must have been constructed
     * first; the normal image is fetched twice, once for ENABLED and once for the catch-all.
     */
    private static StateListDrawable createPluginButtonDrawable(String normalImageName, String pressImageName) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable normal = null;
        Drawable press = null;

        press = plugin.getDrawable(pressImageName);
        drawable.addState(View.PRESSED_ENABLED_STATE_SET, press);
        drawable.addState(View.ENABLED_FOCUSED_STATE_SET, press);
        
        normal = plugin.getDrawable(normalImageName);
        
        drawable.addState(View.ENABLED_STATE_SET, normal);
        drawable.addState(View.FOCUSED_STATE_SET, press);
        drawable.addState(View.EMPTY_STATE_SET, plugin.getDrawable(normalImageName));

        return drawable;
    }
    
    /**
     * Converts dp to pixels and rounds to nearest: 50 at density 1.5 gives 75.
     */
    private int dp(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * Holds the most recently shown speed-up dialog; each call to showSpeedUpDialog builds a new
     * one.
     */
    Dialog speedUpDialog;
    /**
     * 展示加速引导框
     * 
     * @param speedUpInfo
     *            加速描述
     */
    private void showSpeedUpDialog(String speedUpInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(plugin.getString("dgc_speed_up_tips"));
        builder.setTitle(plugin.getString("dgc_pop_speed_up"));
        builder.setPositiveButton(plugin.getString("dgc_chat_button_submit"),
                new SpeedUpConfirmListener(this, speedUpInfo));
        builder.setNegativeButton(plugin.getString("dgc_chat_button_cancel"),
                new SpeedUpCancelListener(this));
        speedUpDialog = builder.create();
        speedUpDialog.show();
    }

    /**
     * Inner class, so it holds this view. handleMessage runs on the thread of the looper it is
     * built with, which lets other threads show the speed-up dialog by sending what 1.
     */
    final class MessageHandler extends Handler {
        private MessageHandler() {
        }

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // String.valueOf turns a null obj into the text "null" rather than throwing.
                    String speedUp = String.valueOf(msg.obj);
                    showSpeedUpDialog(speedUp);
                    break;
                default:
                	break;
            }
        }
    }
    
    private void reportUserAgent() {
        // A WebView is built on the activity only to read its default user-agent string; the
        // string is then logged and handed to a UserAgentReporter, which is started with it.
        String ua = new WebView(activity).getSettings().getUserAgentString();
        Log.e(tag, "User Agent:" + ua);
        new UserAgentReporter(this, ua).start();
    }

}
