/*
 * Builds and runs a full-screen dialog for attaching a phone number to the current account,
 * creating every view in code on a centered panel sized by orientation. The constructor lays out a
 * title bar, an account bar and a scrolling content area. It then fills the content area with
 * either the already-bound summary or the phone entry form, chosen from the plugin's privacy info.
 * buildUnboundView, buildBindView and buildBoundView each clear the shared contentLayout and
 * rebuild it, so only one screen is shown at a time. Input views stay reachable through fields
 * after their views are removed. Code requests go through GetCodeListener as a GET to
 * accounts/getCode, and the final binding goes through bindAccount as a POST to
 * accounts/accountBind; both hand their results to callback objects, while timed updates pass
 * through handler.
 */
package com.dornero.android.user.ui;

import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_VERTICAL;
import static android.widget.RelativeLayout.LEFT_OF;
import static android.widget.RelativeLayout.RIGHT_OF;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.utils.AppInfoUtils;
import com.s1.lib.utils.LayoutParamsHelper;
import com.s1.lib.widget.TitleBar;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.util.PhoneValidator;
import com.dornero.android.user.widget.ClearableEditText;
import com.dornero.android.user.widget.ScreenSizeConfig;
import com.dornero.android.user.impl.UserPlugin;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A Dialog subclass that creates all of its own views; its fields are package-private, and helper
 * objects such as the click, spinner, message and bind handlers are given this instance when they
 * are made.
 */
public final class SettingPhoneDialog extends Dialog {

  /**
   * Prefix that GetCodeListener places in front of the trimmed input when it builds phoneNumber;
   * the methods shown here only read it.
   */
  String areaCode;
  /**
   * Full number from the most recent get-code or resend click; it is assigned before validation,
   * so even a rejected value replaces the previous one.
   */
  String phoneNumber;
  /**
   * Region names behind the spinner adapter; a new list is created each time buildUnboundView
   * runs.
   */
  ArrayList<String> areaCodes;
  String TAG = "SettingPhoneDialog";
  /**
   * Get-code button of the entry form; GetCodeListener makes it unclickable on a first request.
   */
  Button getCodeButton;
  /**
   * Resend button of the verification form, kept in a field; its background selector has a
   * separate disabled image.
   */
  Button resendButton;
  /**
   * Container inside the scroll view that every build method clears and refills, and whose margins
   * setLayoutMargin changes; it must exist before any of those methods run.
   */
  RelativeLayout contentLayout;

  Activity activity;
  UserPlugin plugin;
  DisplayHelper uiTool;

  /**
   * These fields outlive removeAllViews, so buildBindView and the resend listener can still read
   * phoneInput after the entry form has been taken off the screen.
   */
  ClearableEditText phoneInput;
  ClearableEditText codeInput;
  ClearableEditText passwordInput;
  /**
   * Size in sp given to every field made by createInputField.
   */
  private final float textSize = 15;
  /**
   * View ids that RelativeLayout rules such as BELOW, RIGHT_OF and LEFT_OF use as anchors; a rule
   * finds its anchor by id among siblings, so ids inside one parent must not repeat.
   */
  private static final int ID_PHONE_VALUE = 10123;
  private static final int ID_BOUND_ROW = 10124;
  private static final int ID_DOTTED_LINE_BOUND = 10125;
  private static final int ID_CODE_ROW = 10126;
  private static final int ID_SAFE_ICON_BOUND = 10127;
  private static final int ID_SAFE_TEXT_BOUND = 10128;
  private static final int ID_TITLE_BAR = 10010;
  private static final int ID_ACCOUNT_INFO = 10011;
  private static final int ID_CONTENT = 10100;
  private static final int ID_SPINNER_ROW = 10105;
  private static final int ID_SPINNER = 10106;
  private static final int ID_GET_CODE_BUTTON = 10107;
  private static final int ID_RESEND_BUTTON = 10108;
  private static final int ID_CODE_LABEL = 10109;
  private static final int ID_PASSWORD_ROW = 10111;
  private static final int ID_PASSWORD_LABEL = 10112;
  private static final int ID_SAFE_LAYOUT = 10113;
  private static final int ID_BINDING_TIP = 10114;
  private static final int ID_SAFE_ICON = 10118;
  private static final int ID_SAFE_TEXT = 10119;
  private static final int ID_SAFE_ROW = 10120;
  private static final int ID_DOTTED_LINE = 10121;
  private static final int ID_BIND_TEXT = 10122;

  /**
   * ACTION_GET_CODE and ACTION_RESEND_CODE choose the GetCodeListener branch, and
   * ACTION_RESEND_CODE is also posted to handler; MSG_SHOW_CODE is the what of delayed messages;
   * ACTION_CHANGE_PHONE and ACTION_CONFIRM are also the view ids of the change and confirm
   * buttons.
   */
  public static final int ACTION_GET_CODE = 32768;

  public static final int ACTION_RESEND_CODE = 32769;
  public static final int MSG_SHOW_CODE = 32770;
  public static final int ACTION_CHANGE_PHONE = 32771;
  public static final int ACTION_CONFIRM = 32772;
  /**
   * One listener serves the back arrow, the change button and the confirm button; field
   * initialisers run before the constructor body, so it exists when the title bar is wired.
   */
  View.OnClickListener clickListener = new SettingPhoneClickListener(this);

  /**
   * Public so that outside code can post to it; it receives ACTION_RESEND_CODE from buildBindView
   * and delayed MSG_SHOW_CODE messages from sendDelayedMessage.
   */
  public Handler handler = new MessageHandler(this);

  /**
   * Builds the frame in this order: transparent full-screen root, centered panel, title bar,
   * account bar, scroll view, content container, and then one content screen. contentLayout must
   * be assigned before the final branch, because both build methods add views to it.
   */
  public SettingPhoneDialog(Activity activity, UserPlugin plugin) {
    // With the translucent full-screen theme, whatever lies behind the dialog shows through the
    // transparent root around the panel.
    super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

    this.activity = activity;
    this.plugin = plugin;
    this.uiTool = plugin.getUiTool();
    // Back-key dismissal stays on; onBackPressed relies on this flag.
    setCancelable(true);
    RelativeLayout relativeLayout = new RelativeLayout(this.activity);
    relativeLayout.setBackgroundColor(Color.TRANSPARENT);
    setContentView(relativeLayout, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT));

    final ScreenSizeConfig screenSizeConfig = new ScreenSizeConfig(
        this.activity);
    RelativeLayout rl_content = new RelativeLayout(this.activity);
    rl_content.setBackgroundDrawable(plugin.getDrawable("dgc_window_bg.9.png"));
    // The panel size is read once, from the orientation at build time: landscape uses
    // landscapeWidth by landscapeHeight, portrait uses the portrait pair, and the panel is then
    // centered in the root.
    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
        AppInfoUtils.isLandscape(this.activity) ? screenSizeConfig.landscapeWidth
            : screenSizeConfig.portraitWidth,
        AppInfoUtils.isLandscape(this.activity) ? screenSizeConfig.landscapeHeight
            : screenSizeConfig.portraitHeight);
    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
    relativeLayout.addView(rl_content, rlp);

    TitleBar titleBar = new TitleBar(this.activity, plugin);
    titleBar.setId(ID_TITLE_BAR);
    titleBar.setTitle(plugin.getResourceManager().getString(
        "title_set_phone"));

    titleBar.setBackDrawable(LayoutParamsHelper.createSelector(
        plugin.getDrawable(
            "dgc_image_back_normal.png"),
        plugin.getDrawable(
            "dgc_image_back_press.png")));
    titleBar.setOnBackClickListener(clickListener);
    titleBar.setRightVisibility(View.GONE);
    rl_content.addView(titleBar);
    // account_info
    RelativeLayout accountInfoLayout = new AccountInfoLayout(
        this.activity);
    accountInfoLayout.setId(ID_ACCOUNT_INFO);
    accountInfoLayout.setBackgroundDrawable(
        plugin.getDrawable(
            "dgc_bar_account_info.png"));
    RelativeLayout.LayoutParams accountInfoParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, uiTool.scaleToPx(
            52.0F));
    accountInfoParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
    // The negative top margin lifts the account bar 8 scaled units, so it overlaps the bottom edge
    // of the title bar.
    accountInfoParams.topMargin = (-uiTool.scaleToPx(8.0F));
    accountInfoParams.leftMargin = uiTool.scaleToPx(3.0F);
    accountInfoParams.rightMargin = uiTool.scaleToPx(3.0F);
    rl_content.addView(accountInfoLayout, accountInfoParams);
    ScrollView scrollView = new ScrollView(this.activity);
    // fillViewport stretches the content to at least the visible height, so FILL_PARENT children
    // still have room to fill when the form is shorter than the panel.
    scrollView.setFillViewport(true);
    scrollView.setBackgroundColor(Color.TRANSPARENT);
    RelativeLayout.LayoutParams scrollrlp = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT);
    scrollrlp.addRule(RelativeLayout.BELOW, ID_ACCOUNT_INFO);
    // Keeps the scroll area 10 scaled units above the bottom edge of the panel.
    scrollrlp.bottomMargin = uiTool.scaleToPx(10.0F);
    rl_content.addView(scrollView, scrollrlp);
    RelativeLayout contentLayout = new RelativeLayout(
        activity);

    contentLayout.setId(ID_CONTENT);
    this.contentLayout = contentLayout;
    // Landscape gets wider side padding (33.33 dp instead of 10 dp) and a smaller scaled bottom
    // padding (30 instead of 50).
    if (AppInfoUtils.isLandscape(this.activity)) {
      contentLayout.setPadding(uiTool.dpToPx(33.333332F),
          uiTool.dpToPx(10.0F),
          uiTool.dpToPx(33.333332F),
          uiTool.scaleToPx(30.0F));
    } else {
      contentLayout.setPadding(uiTool.dpToPx(10.0F),
          uiTool.dpToPx(10.0F),
          uiTool.dpToPx(10.0F),
          uiTool.scaleToPx(50.0F));
    }

    // ScrollView is a FrameLayout, so its child takes FrameLayout params; these are margin params,
    // which setLayoutMargin's cast depends on.
    scrollView.addView(contentLayout,
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
    // The bound summary appears only when privacy info exists, marks the mobile as activated and
    // holds a non-empty number; every other case, null info included, shows the entry form.
    if (plugin.getPrivacyInfo() != null
        && plugin.getPrivacyInfo().is_mobile_activate
        && !TextUtils.isEmpty(plugin.getPrivacyInfo().mobile)) {
      buildBoundView();
    } else {
      buildUnboundView();
    }

  }

  /**
   * Adds the title bar, the account bar beneath it and the scroll area beneath that, ending with
   * the bound or unbound screen; it repeats in steps what the constructor does inline, so running
   * both would put a second set of views into rl_content.
   */
  private void buildDialogContent(RelativeLayout rl_content) {
    addTitleBar(rl_content);
    addAccountInfoBar(rl_content);
    addScrollContent(rl_content);
  }

  /**
   * Title bar whose back image swaps between normal and pressed; its back click goes to the shared
   * clickListener, and its right-hand control is hidden.
   */
  private void addTitleBar(RelativeLayout rl_content) {
    TitleBar titleBar = new TitleBar(activity, plugin);
    titleBar.setId(ID_TITLE_BAR);
    titleBar.setTitle(plugin.getResourceManager().getString(
        "title_set_phone"));
    titleBar.setBackDrawable(LayoutParamsHelper.createSelector(
        plugin.getDrawable("dgc_image_back_normal.png"),
        plugin.getDrawable("dgc_image_back_press.png")));
    titleBar.setOnBackClickListener(clickListener);
    titleBar.setRightVisibility(View.GONE);
    rl_content.addView(titleBar);
  }

  /**
   * Account strip 52 scaled units tall, anchored under ID_TITLE_BAR, lifted 8 units to overlap it,
   * and set in 3 units from each side.
   */
  private void addAccountInfoBar(RelativeLayout rl_content) {
    RelativeLayout accountInfoLayout = new AccountInfoLayout(activity);
    accountInfoLayout.setId(ID_ACCOUNT_INFO);
    accountInfoLayout.setBackgroundDrawable(
        plugin.getDrawable("dgc_bar_account_info.png"));
    RelativeLayout.LayoutParams accountInfoParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, uiTool.scaleToPx(52.0F));
    accountInfoParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
    accountInfoParams.topMargin = (-uiTool.scaleToPx(8.0F));
    accountInfoParams.leftMargin = uiTool.scaleToPx(3.0F);
    accountInfoParams.rightMargin = uiTool.scaleToPx(3.0F);
    rl_content.addView(accountInfoLayout, accountInfoParams);
  }

  /**
   * Creates the scroll view and the padded container and stores the container in contentLayout,
   * replacing any earlier one, so later build and margin calls work on this new container.
   */
  private void addScrollContent(RelativeLayout rl_content) {
    ScrollView scrollView = new ScrollView(activity);
    scrollView.setFillViewport(true);
    scrollView.setBackgroundColor(Color.TRANSPARENT);
    RelativeLayout.LayoutParams scrollrlp = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT);
    scrollrlp.addRule(RelativeLayout.BELOW, ID_ACCOUNT_INFO);
    scrollrlp.bottomMargin = uiTool.scaleToPx(10.0F);
    rl_content.addView(scrollView, scrollrlp);
    RelativeLayout contentLayout = new RelativeLayout(activity);
    contentLayout.setId(ID_CONTENT);
    this.contentLayout = contentLayout;
    if (AppInfoUtils.isLandscape(activity)) {
      contentLayout.setPadding(uiTool.dpToPx(33.333332F),
          uiTool.dpToPx(10.0F),
          uiTool.dpToPx(33.333332F),
          uiTool.scaleToPx(30.0F));
    } else {
      contentLayout.setPadding(uiTool.dpToPx(10.0F),
          uiTool.dpToPx(10.0F),
          uiTool.dpToPx(10.0F),
          uiTool.scaleToPx(50.0F));
    }
    scrollView.addView(contentLayout,
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
    if (plugin.getPrivacyInfo() != null
        && plugin.getPrivacyInfo().is_mobile_activate
        && !TextUtils.isEmpty(plugin.getPrivacyInfo().mobile)) {
      buildBoundView();
    } else {
      buildUnboundView();
    }
  }

  /**
   * Rebuilds contentLayout as the entry form. From top to bottom, each part is anchored BELOW the
   * one before: a safety row with an error icon and the computed level, a dotted divider, a row
   * holding the region spinner and the phone field, and the get-code button.
   */
  final void buildUnboundView() {

    if (contentLayout != null) {
      // Clearing first means a repeat call does not stack a second form; phoneInput and
      // getCodeButton are then replaced with new views further down.
      contentLayout.removeAllViews();
    }

    // 添加安全等级
    RelativeLayout contentLayout2 = contentLayout;
    RelativeLayout safeLayout = new RelativeLayout(activity);
    safeLayout.setId(ID_SAFE_ROW);
    contentLayout2.addView(safeLayout, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    ImageView safeIcon = new ImageView(activity);
    safeIcon.setId(ID_SAFE_ICON);
    safeIcon.setBackgroundDrawable(plugin.getDrawable(
        "dgc_image_error.png"));
    RelativeLayout.LayoutParams safeIconParams = new RelativeLayout.LayoutParams(
        uiTool.scaleToPx(60.0F), uiTool.scaleToPx(60.0F));
    safeIconParams.addRule(CENTER_VERTICAL);
    safeIconParams.rightMargin = uiTool.scaleToPx(15.0F);
    safeLayout.addView(safeIcon, safeIconParams);
    TextView safeText = new TextView(activity);
    safeText.setId(ID_SAFE_TEXT);
    safeText.setText(plugin.getString("dgc_safe_level_text"));
    safeText.setTextColor(Color.parseColor("#333333"));
    safeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    RelativeLayout.LayoutParams safeTextParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    safeTextParams.addRule(RIGHT_OF, ID_SAFE_ICON);
    safeLayout.addView(safeText, safeTextParams);

    TextView safeLevelText = new TextView(activity);
    // The level text is computed by the plugin at build time and changes only when a screen is
    // rebuilt.
    safeLevelText.setText(plugin.newCaculateSafeLevel());
    safeLevelText.setTextColor(Color.parseColor("#f80813"));
    safeLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    RelativeLayout.LayoutParams safelevelParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    safelevelParams.addRule(RIGHT_OF, ID_SAFE_TEXT);
    safeLayout.addView(safeLevelText, safelevelParams);
    // The device line sits under the safety label and to the right of the icon, so the 60-unit
    // icon spans both text lines.
    TextView locateDevice = new TextView(activity);
    locateDevice.setText(plugin.getString("dgc_safe_level_device_text"));
    locateDevice.setTextColor(Color.parseColor("#666666"));
    locateDevice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    RelativeLayout.LayoutParams locateDeviceParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    locateDeviceParams.addRule(RIGHT_OF, ID_SAFE_ICON);
    locateDeviceParams.addRule(BELOW, ID_SAFE_TEXT);
    safeLayout.addView(locateDevice, locateDeviceParams);
    // 添加分割线
    ImageView dottedLine = new ImageView(activity);
    dottedLine.setId(ID_DOTTED_LINE);
    dottedLine.setBackgroundDrawable(plugin.getDrawable(
        "dgc_dotted_line.png"));
    RelativeLayout.LayoutParams dottedLineParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dottedLineParams.addRule(BELOW, ID_SAFE_ROW);
    dottedLineParams.topMargin = uiTool.scaleToPx(10.0F);
    contentLayout2.addView(dottedLine, dottedLineParams);
    // 添加区号
    RelativeLayout spinnerRow = new RelativeLayout(
        activity);

    spinnerRow.setId(ID_SPINNER_ROW);
    // The selector swaps between the normal and pressed nine-patch images while the row is
    // touched.
    spinnerRow.setBackgroundDrawable(LayoutParamsHelper
        .createSelector(
            plugin
                .getResourceManager()
                .getDrawable(
                    "dgc_item_bg_normal.9.png"),
            plugin
                .getResourceManager()
                .getDrawable(
                    "dgc_item_bg_press.9.png")));
    spinnerRow.setPadding(uiTool.dpToPx(10.0F), 0, 0, 0);
    contentLayout2.addView(spinnerRow,
        createRowParams(ID_DOTTED_LINE));
    // MODE_DROPDOWN shows the choices as a list attached to the spinner rather than as a dialog.
    Spinner spinner = new Spinner(activity,
        Spinner.MODE_DROPDOWN);
    spinner.setId(ID_SPINNER);
    // Three region names in a fixed order; the selection listener receives a position in this
    // list.
    this.areaCodes = new ArrayList<String>();
    areaCodes.add("臺灣");
    areaCodes.add("香港");
    areaCodes.add("澳門");
    ArrayAdapter adapter = new ArrayAdapter(
        activity, android.R.layout.simple_spinner_item,
        areaCodes);

    // Drop-down rows use a layout found by name in the host package at run time, while the closed
    // spinner uses the platform's simple_spinner_item.
    adapter.setDropDownViewResource(ResourceUtil
        .getIdentifier(activity.getPackageName(), "layout",
            "dgc_phone_register_item"));
    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    spinnerRow.addView(spinner, params);
    // 输入框
    phoneInput = createInputField();
    phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    spinnerRow.addView(phoneInput,
        createFieldParams(ID_SPINNER));
    // 获取验证码
    getCodeButton = new Button(activity);

    getCodeButton.setId(ID_GET_CODE_BUTTON);
    getCodeButton.setBackgroundDrawable(LayoutParamsHelper
        .createSelector(plugin.getDrawable(
            "dgc_confirm_btn_normal.9.png"),
            plugin.getDrawable(
                "dgc_confirm_btn_press.9.png")));
    getCodeButton.setTextColor(Color.WHITE);
    getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
        15);
    getCodeButton.setText(plugin.getResourceManager()
        .getString("string_get_access_code"));
    // Full width, 37.33 dp tall, and 10 dp below the spinner row.
    RelativeLayout.LayoutParams getCodeparams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, uiTool.dpToPx(37.333332F));
    getCodeparams.topMargin = uiTool.dpToPx(10.0F);
    getCodeparams
        .addRule(RelativeLayout.BELOW, ID_SPINNER_ROW);
    contentLayout2.addView(getCodeButton, getCodeparams);
    // Built with ACTION_GET_CODE, so a valid click reports the first-request event and makes this
    // button unclickable before the request is sent.
    getCodeButton.setOnClickListener(new GetCodeListener(
        ACTION_GET_CODE));
  }

  /**
   * Rebuilds contentLayout as the verification form: the number being bound with a change button,
   * a divider, a code row with a resend button, a password row, a tip and the confirm button. It
   * reads phoneInput, so buildUnboundView must have run earlier in this dialog's life; otherwise
   * phoneInput is null.
   */
  void buildBindView() {
    if (contentLayout != null) {
      contentLayout.removeAllViews();
    }
    // 添加已绑定的内容表项
    RelativeLayout contentLayout2 = contentLayout;
    RelativeLayout bindLayout = new RelativeLayout(activity);
    bindLayout.setId(ID_BOUND_ROW);
    bindLayout.setPadding(uiTool.scaleToPx(20.0F), 0,
        uiTool.scaleToPx(20.0F), 0);
    contentLayout2.addView(bindLayout,
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

    TextView bind_text = new TextView(activity);
    bind_text.setId(ID_BIND_TEXT);
    bind_text
        .setText(plugin.getString("dgc_bind_phone_text"));
    bind_text.setTextColor(Color.parseColor("#333333"));
    bind_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    RelativeLayout.LayoutParams bind_text_params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    bindLayout.addView(bind_text, bind_text_params);

    // 显示手机号
    TextView phoneCodeValue = new TextView(activity);
    phoneCodeValue.setId(ID_PHONE_VALUE);
    // Shows only the digits typed into the old phone field, without the areaCode prefix that was
    // added to phoneNumber.
    phoneCodeValue
        .setText(phoneInput.getText().toString());
    phoneCodeValue.setTextColor(Color.parseColor("#e6710a"));
    phoneCodeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,
        15);
    RelativeLayout.LayoutParams phoneCodeLayoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    phoneCodeLayoutParams.addRule(RIGHT_OF, ID_BIND_TEXT);
    bindLayout.addView(phoneCodeValue,
        phoneCodeLayoutParams);
    // 变更按钮
    Button changeButton = new Button(activity);

    // The action constant is used as the view id, so the view passed to the shared clickListener
    // carries ACTION_CHANGE_PHONE.
    changeButton.setId(ACTION_CHANGE_PHONE);
    changeButton.setText(
        plugin.getString("dgc_change_telphone"));
    changeButton.setBackgroundDrawable(LayoutParamsHelper
        .createSelector(plugin.getDrawable(
            "dgc_vip_normal.9.png"), plugin
            .getDrawable("dgc_vip_press.9.png")));
    changeButton.setPadding(uiTool.scaleToPx(15.0F), uiTool
        .scaleToPx(5.0F), uiTool.scaleToPx(15.0F), uiTool
        .scaleToPx(5.0F));
    changeButton.setOnClickListener(clickListener);
    RelativeLayout.LayoutParams changeparams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, uiTool
        .scaleToPx(40.0F));
    changeparams.addRule(RIGHT_OF, ID_PHONE_VALUE);
    changeparams.leftMargin = uiTool.scaleToPx(5.0F);
    bindLayout.addView(changeButton, changeparams);
    // 添加分割线
    ImageView dottedLine = new ImageView(activity);
    dottedLine.setId(ID_DOTTED_LINE_BOUND);
    dottedLine.setBackgroundDrawable(plugin.getDrawable(
        "dgc_dotted_line.png"));
    RelativeLayout.LayoutParams dottedLineParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dottedLineParams.addRule(BELOW, ID_BOUND_ROW);
    dottedLineParams.topMargin = uiTool.scaleToPx(15.0F);
    contentLayout2.addView(dottedLine, dottedLineParams);
    // 添加验证码输入界面
    RelativeLayout codeRow = new RelativeLayout(
        activity);

    codeRow.setId(ID_CODE_ROW);
    contentLayout2.addView(codeRow,
        createRowParams(ID_DOTTED_LINE_BOUND));

    // 重新发送按钮
    final Button codeButton = new Button(activity);

    // Stored in resendButton so the button can still be changed after this method returns.
    resendButton = codeButton;
    codeButton.setId(ID_RESEND_BUTTON);
    // Three-state selector: normal, pressed, and a separate image shown while the button is
    // disabled.
    codeButton.setBackgroundDrawable(LayoutParamsHelper
        .createSelectorWithDisabled(plugin.getResourceManager().getDrawable(
            "dgc_obtain_normal.9.png"),
            plugin.getResourceManager().getDrawable(
                "dgc_obtain_press.9.png"),
            plugin.getResourceManager().getDrawable(
                "dgc_btn_getcode_disable.9.png")));
    codeButton.setTextColor(Color.parseColor("#3b5a88"));
    codeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
        15);
    codeButton.setText(plugin.getResourceManager().getString(
        "dgc_obtain_againt"));
    // Resend branch: GetCodeListener reads phoneInput and areaCode again and reports the resend
    // event, but does not itself disable any button.
    codeButton.setOnClickListener(new GetCodeListener(ACTION_RESEND_CODE));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        uiTool.scaleToPx(116.0F), uiTool.dpToPx(45.333332F));
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    params.leftMargin = uiTool.scaleToPx(3.0F);
    codeRow.addView(codeButton, params);

    // Posts ACTION_RESEND_CODE to handler with no arguments each time this screen is built, queued
    // behind any messages already due.
    handler.sendEmptyMessage(ACTION_RESEND_CODE);
    // 验证码输入
    final RelativeLayout codeInputLayout = new RelativeLayout(
        activity);

    codeInputLayout.setBackgroundDrawable(LayoutParamsHelper
        .createSelector(
            plugin
                .getResourceManager()
                .getDrawable(
                    "dgc_item_bg_normal.9.png"),
            plugin
                .getResourceManager()
                .getDrawable(
                    "dgc_item_bg_press.9.png")));
    codeInputLayout.setPadding(uiTool.dpToPx(10.0F), 0, 0, 0);
    RelativeLayout.LayoutParams codeparams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, uiTool.dpToPx(45.333332F));
    // LEFT_OF the resend button gives the code field all the row width the button does not use.
    codeparams.addRule(LEFT_OF, ID_RESEND_BUTTON);
    codeRow.addView(codeInputLayout, codeparams);
    TextView codeText = new TextView(activity);
    codeText.setId(ID_CODE_LABEL);
    codeText.setTextColor(Color.BLACK);
    codeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

    codeText.setText(plugin.getResourceManager()
        .getString("title_access_code"));
    RelativeLayout.LayoutParams codeLabelParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    codeLabelParams.addRule(CENTER_VERTICAL);
    codeInputLayout.addView(codeText, codeLabelParams);
    codeInput = createInputField();
    // The phone input type gives a numeric pad for entering the code.
    codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
    codeInputLayout.addView(codeInput,
        createFieldParams(ID_CODE_LABEL));
    final RelativeLayout passwordLayout = new RelativeLayout(
        activity);

    passwordLayout.setId(ID_PASSWORD_ROW);
    passwordLayout.setBackgroundDrawable(LayoutParamsHelper
        .createSelector(
            plugin
                .getResourceManager()
                .getDrawable(
                    "dgc_item_bg_normal.9.png"),
            plugin
                .getResourceManager()
                .getDrawable(
                    "dgc_item_bg_press.9.png")));
    passwordLayout.setPadding(uiTool.dpToPx(10.0F), 0, 0, 0);
    // Puts the password row 10 dp below the code row, at the same 45.33 dp height.
    contentLayout2.addView(passwordLayout,
        createRowParams(ID_CODE_ROW));
    TextView passWordLabel = new TextView(activity);
    passWordLabel.setId(ID_PASSWORD_LABEL);
    passWordLabel.setTextColor(Color.BLACK);
    passWordLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
        15);

    passWordLabel.setText(plugin.getResourceManager()
        .getString("title_account_pwd"));
    RelativeLayout.LayoutParams passwordLabelParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    passwordLabelParams.addRule(CENTER_VERTICAL);
    passwordLayout.addView(passWordLabel,
        passwordLabelParams);
    passwordInput = createInputField();
    // The password variation hides typed characters; it only works combined with TYPE_CLASS_TEXT.
    passwordInput
        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    passwordLayout.addView(passwordInput,
        createFieldParams(ID_PASSWORD_LABEL));

    TextView tvTip = new TextView(activity);

    tvTip.setId(ID_BINDING_TIP);
    tvTip.setTextColor(plugin.getResourceManager()
        .getColor("simple_tips"));
    // The tip uses 11 sp, smaller than the 15 sp used for the rest of the text.
    tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

    tvTip.setText(plugin.getResourceManager().getString(
        "dgc_phone_binding_tv"));
    RelativeLayout.LayoutParams tipparams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT);
    tipparams.addRule(RelativeLayout.BELOW, ID_PASSWORD_ROW);
    tipparams.topMargin = uiTool.scaleToPx(15.0F);
    contentLayout2.addView(tvTip, tipparams);

    RelativeLayout

    confirmLayout = new RelativeLayout(activity);
    // The container under the tip takes FILL_PARENT height, and the 64-unit confirm button is
    // pinned to its bottom, so the button rests at the lower end of the remaining space.
    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT);
    params2.addRule(RelativeLayout.BELOW, ID_BINDING_TIP);
    params2.topMargin = uiTool.scaleToPx(15.0F);
    contentLayout2.addView(confirmLayout, params2);

    Button confirmButton = new Button(activity);

    // ACTION_CONFIRM is also the id of the view that the shared clickListener receives.
    confirmButton.setId(ACTION_CONFIRM);
    confirmButton.setText(plugin.getString("chat_btn_sure"));
    confirmButton.setTextColor(Color.WHITE);
    confirmButton
        .setBackgroundDrawable(LayoutParamsHelper
            .createSelector(plugin.getDrawable(
                "dgc_confirm_btn_normal.9.png"),
                plugin.getDrawable(
                    "dgc_confirm_btn_press.9.png")));
    confirmButton.setOnClickListener(clickListener);
    RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, uiTool
            .scaleToPx(64.0F));
    confirmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    confirmLayout.addView(confirmButton,
        confirmParams);
  }

  /**
   * Rebuilds contentLayout as a read-only summary for an account with a number already bound: a
   * check icon, the safety level, and a line with a success message followed by the masked number.
   * It adds no input fields or buttons.
   */
  final void buildBoundView() {

    if (contentLayout != null) {
      contentLayout.removeAllViews();
    }

    // safe element
    RelativeLayout contentLayout2 = contentLayout;
    RelativeLayout safeLayout = new RelativeLayout(activity);
    safeLayout.setPadding(uiTool.scaleToPx(15.0F), uiTool.scaleToPx(30.0F),
        uiTool.scaleToPx(15.0F), 0);
    contentLayout2.addView(safeLayout, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    ImageView safeIcon = new ImageView(activity);
    safeIcon.setId(ID_SAFE_ICON_BOUND);
    safeIcon.setBackgroundDrawable(plugin.getDrawable(
        "dgc_check_photo.png"));
    RelativeLayout.LayoutParams safeIconParams = new RelativeLayout.LayoutParams(
        uiTool.scaleToPx(70.0F), uiTool.scaleToPx(70.0F));
    safeIconParams.rightMargin = uiTool.scaleToPx(15.0F);
    safeLayout.addView(safeIcon, safeIconParams);

    TextView safeText = new TextView(activity);
    safeText.setId(ID_SAFE_TEXT_BOUND);
    safeText.setText(plugin.getString("dgc_safe_level_text"));
    safeText.setTextColor(Color.parseColor("#333333"));
    safeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    RelativeLayout.LayoutParams safeTextParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    safeTextParams.addRule(RIGHT_OF, ID_SAFE_ICON_BOUND);
    safeLayout.addView(safeText, safeTextParams);

    TextView safeLevelText = new TextView(activity);
    safeLevelText.setText(plugin.newCaculateSafeLevel());
    safeLevelText.setTextColor(Color.parseColor("#f80813"));
    safeLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    RelativeLayout.LayoutParams safelevelParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    safelevelParams.addRule(RIGHT_OF, ID_SAFE_TEXT_BOUND);
    safeLayout.addView(safeLevelText, safelevelParams);
    LinearLayout tel_layout = new LinearLayout(activity);
    tel_layout.setId(ID_SAFE_LAYOUT);
    // A LinearLayout uses horizontal orientation by default, so the success message and the number
    // sit side by side.
    tel_layout.setPadding(0, uiTool.dpToPx(10.0F), 0,
        uiTool.dpToPx(10.0F));
    RelativeLayout.LayoutParams safeLayoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    safeLayoutParams.addRule(RIGHT_OF, ID_SAFE_ICON_BOUND);
    safeLayoutParams.addRule(BELOW, ID_SAFE_TEXT_BOUND);
    safeLayout.addView(tel_layout, safeLayoutParams);
    TextView bindSuccessText = new TextView(activity);
    bindSuccessText.setTextColor(Color.parseColor("#333333"));
    bindSuccessText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
        15);
    bindSuccessText
        .setText(plugin.getResourceManager().getString(
            "dgc_bind_telphone_number_success"));
    tel_layout.addView(bindSuccessText,
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

    TextView mobileText = new TextView(activity);
    mobileText.setTextColor(Color.parseColor("#4178c9"));
    mobileText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
        15);
    // When privacy info is null, the number view stays empty. When it exists, mobile must be
    // non-null; the constructor only calls this method after finding mobile non-empty.
    if (plugin.getPrivacyInfo() != null) {
      // Mask the middle of the bound number for display: characters 3 to 6 become "****", so
      // "13812345678" shows "138****5678". The number needs at least 7 characters, or substring
      // throws.
      String mobile = plugin.getPrivacyInfo().mobile;
      String temp = mobile.substring(0, 3) + "****" + mobile.substring(7);
      mobileText.setText(temp);
    }

    tel_layout.addView(mobileText,
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /**
   * Delegates to Dialog, which cancels the dialog because the constructor made it cancelable.
   */
  @Override
  public final void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Gets the service under "input_method" (Context.INPUT_METHOD_SERVICE) and toggles the soft
   * keyboard with HIDE_NOT_ALWAYS. A toggle can also show a hidden keyboard, and any exception is
   * caught and dropped, so callers never see a failure.
   */
  void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) activity
        .getSystemService("input_method");
    try {
      inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      return;
    } catch (Exception e) {
    }
  }

  /**
   * Params shared by the spinner, code and password rows: full width, 45.33 dp tall, a 10 dp top
   * margin, and placed below belowId. A belowId of 0 adds no BELOW rule, which leaves the row at
   * the top of its parent.
   */
  private RelativeLayout.LayoutParams createRowParams(int belowId) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, uiTool
        .dpToPx(45.333332F));
    params.topMargin = uiTool.dpToPx(10.0F);
    if (belowId != 0)
      params.addRule(BELOW, belowId);
    return params;
  }

  /**
   * Field params: the field fills the width to the right of the anchor view, 10 dp away from it,
   * centered vertically in the row. For example, createFieldParams(ID_CODE_LABEL) places the code
   * field right after its label.
   */
  private RelativeLayout.LayoutParams createFieldParams(int rightOfId) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.leftMargin = uiTool.dpToPx(10.0F);
    params.addRule(CENTER_VERTICAL);
    params.addRule(RIGHT_OF, rightOfId);
    return params;
  }

  /**
   * Wrap-content params that center a child vertically in a RelativeLayout parent.
   */
  private static RelativeLayout.LayoutParams createCenteredParams() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(CENTER_VERTICAL);
    return params;
  }

  /**
   * Schedules one MSG_SHOW_CODE message 1000 ms from now, with value in arg1 and type in arg2;
   * every call queues a separate message.
   */
  void sendDelayedMessage(int value, int type) {
    Message message = handler.obtainMessage();
    message.what = MSG_SHOW_CODE;
    message.arg1 = value;
    message.arg2 = type;
    handler.sendMessageDelayed(message, 1000L);
  }

  /**
   * Sends the number, code and password with type "mobile" as a POST to accounts/accountBind;
   * BindCallback is built with this dialog and the same phone string.
   */
  void bindAccount(String phone, String vCode, String pass) {
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("mobile", phone);
    params.put("code", vCode);
    params.put("password", pass);
    params.put("type", "mobile");
    HttpRequest
        .request("POST", "accounts/accountBind", params,
            4353,
            null, new BindCallback(this, phone));
  }

  /**
   * Gives every input field the same look: clear drawables with normal and active images, black
   * single-line text at textSize sp, a transparent background so the row's selector shows through,
   * and 7 dp padding on each side. Callers set the input type afterwards.
   */
  final ClearableEditText createInputField() {
    ClearableEditText editText = new ClearableEditText(
        activity);
    editText.setClearDrawables(
        plugin.getResourceManager().getDrawable("dgc_edit_clear.png"),
        plugin.getResourceManager().getDrawable(
            "dgc_edit_clear_action.png"));
    editText
        .setTextColor(Color.parseColor("#000000"));
    editText.setSingleLine(true);
    editText.setBackgroundColor(Color.TRANSPARENT);
    editText.setTextSize(
        TypedValue.COMPLEX_UNIT_SP, this.textSize);
    editText.setPadding(uiTool.dpToPx(7.0F),
        uiTool.dpToPx(7.0F), uiTool.dpToPx(7.0F),
        uiTool.dpToPx(7.0F));
    return editText;
  }

  /**
   * A landscape value of 0 gives 10 dp margins on the sides and top; any other value gives 33.33
   * dp sides and a 10 dp top, and the bottom margin is always 0. The cast holds because
   * contentLayout sits in the scroll view with FrameLayout params, so contentLayout must already
   * exist.
   */
  public final void setLayoutMargin(int landscape) {
    ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) contentLayout
        .getLayoutParams());
    if (landscape == 0) {
      params.setMargins(uiTool.dpToPx(10.0F),
          uiTool.dpToPx(10.0F), uiTool.dpToPx(10.0F), 0);
    } else {
      params.setMargins(uiTool.dpToPx(33.333332F),
          uiTool.dpToPx(10.0F),
          uiTool.dpToPx(33.333332F), 0);
    }
    // Setting the params again makes the view lay out again with the new margins.
    contentLayout.setLayoutParams(params);
  }

  /**
   * Click handler for the get-code and resend buttons, with codeType choosing between them. Both
   * branches build phoneNumber, validate it, and send a GET to accounts/getCode with the type
   * bindPhone.
   */
  final class GetCodeListener implements View.OnClickListener {

    int codeType;
    /**
     * The enclosing dialog, held in a field so that code holding this listener can read it.
     */
    final SettingPhoneDialog dialog = SettingPhoneDialog.this;

    public GetCodeListener(final int codeType) {
      this.codeType = codeType;
    }

    @Override
    public final void onClick(View view) {
      // Prefix and input are joined after trimming only the input; for example, prefix "p" and
      // input " 123 " give "p123".
      phoneNumber = (areaCode + phoneInput.getText()
          .toString().trim());
      // A rejected number has already shown its toast in PhoneValidator, so the listener returns
      // without reporting an event or sending a request.
      if (!PhoneValidator.isValid(activity, phoneNumber)) {
        return;
      } else {
        if (codeType == ACTION_GET_CODE) {
          // The first request and a resend report different event ids; only the first request also
          // stops further clicks on getCodeButton.
          DsStateAPI.onActionReportEvent(Integer
              .valueOf(4031));
          // setClickable(false) makes the button ignore taps without switching it to its disabled
          // look.
          getCodeButton.setClickable(false);
        } else {
          DsStateAPI.onActionReportEvent(Integer
              .valueOf(4034));
        }
        // Params carry the full number and the purpose bindPhone; GetCodeCallback is given this
        // listener, which holds codeType and the dialog.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phoneNumber);
        params.put("type", "bindPhone");
        String path = "accounts/getCode";
        HttpRequest
            .request(
                "GET",
                path,
                params,
                257,
                null,
                new GetCodeCallback(this));

        return;
      }
    }
  }
}
