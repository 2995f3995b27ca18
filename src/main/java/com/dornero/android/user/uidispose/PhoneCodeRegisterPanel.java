/*
 * Second step of phone registration. It fills the shared dialog with the code-entry layout, starts
 * a 60-second resend countdown and gives the controls listeners from this package. Those listeners
 * read and write this panel's package-private fields (phoneNumber, agreed, passwordHidden, timer
 * and the resend views), which makes these fields the state they share. show must run first,
 * because the listeners use activity, dialog, resourceManager or service, all of which are set
 * there. The countdown keeps the resend area locked; when it finishes the area unlocks.
 * ResendCodeClickListener then locks it again, and CodeTimerCallback's onSuccess starts a new
 * countdown.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.callback.AccountCallback;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

public final class PhoneCodeRegisterPanel
{
  Activity activity;
  ResourceManager resourceManager;
  /**
   * The full number, including any region prefix, as passed to show. BackToPhoneClickListener
   * strips the prefix when going back.
   */
  String phoneNumber = "";
  Dialog dialog = null;
  /**
   * Listener obtained from LoginDialogAction. Resend fires action 8 through it, and submit fires
   * action 10.
   */
  LoginDialogAction.LoginDialogListener service;
  /**
   * Registered in show together with the phone number; its onSuccess restarts the countdown.
   */
  private AccountCallback callback = new CodeTimerCallback(this);
  private DisplayHelper displayHelper = null;
  /**
   * The current countdown. Each success of CodeTimerCallback creates a new one in place of the
   * old.
   */
  CodeCountDownTimer timer;
  /**
   * Shows the seconds left; it is hidden when the countdown ends and shown again on resend.
   */
  TextView timerText = null;
  /**
   * Resend label, whose colour switches between #919191 (available) and #bebebe (locked).
   */
  TextView sendCodeText = null;
  /**
   * Resend tap area. It is clickable only after a countdown has finished.
   */
  LinearLayout resendLayout = null;
  /**
   * False until the agreement checkbox is checked. VerifyCodeClickListener will not submit while
   * it is false.
   */
  Boolean agreed = Boolean.valueOf(false);
  private CheckBox agreeCheckBox;
  /**
   * True while the password field is masked; PasswordVisibilityListener flips it.
   */
  Boolean passwordHidden = Boolean.valueOf(true);

  /**
   * Stores the context and the number, registers the callback, then inflates the layout and binds
   * the views. Only the dialog's content changes; the dialog itself is reused.
   */
  public final void show(Activity paramActivity, ResourceManager paramResourceManager, Dialog paramDialog, String paramString)
  {
    this.activity = paramActivity;
    this.resourceManager = paramResourceManager;
    this.service = LoginDialogAction.getInstance(UserPlugin.getInstance()).getListener();
    this.dialog = paramDialog;
    this.phoneNumber = paramString;
    try
    {
      // Any exception is printed and ignored, and the panel is still built.
      LoginDialogAction.requireInstance().setCallback(this.callback, paramString);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // The layout must be set before the findViewById calls, because they search it. Resource names
    // are resolved at runtime through ResourceUtil against the host package.
    this.dialog.setContentView(ResourceUtil.getIdentifier(this.activity.getPackageName(), "layout", "dgc_phone_register_panel2"));
    this.timerText = ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_time")));
    this.sendCodeText = ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_cxhq")));
    this.resendLayout = ((LinearLayout)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_time_but")));
    // The resend area and timer text are looked up before the countdown starts, because every tick
    // writes to them. The area starts unclickable, and each remaining control gets a listener that
    // holds this panel.
    this.resendLayout.setClickable(false); this.timer = new CodeCountDownTimer(60000L, 1000L); this.timer.start(); this.agreeCheckBox = ((CheckBox)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_cb"))); this.agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_fwqy"))).setOnClickListener(new ServiceTermsClickListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_yxgz"))).setOnClickListener(new GameRulesClickListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_ystl"))).setOnClickListener(new PrivacyClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_backbut"))).setOnClickListener(new BackToPhoneClickListener(this)); this.resendLayout.setOnClickListener(new ResendCodeClickListener(this)); EditText localEditText = (EditText)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_pwd"));
    ImageView localImageView1 = (ImageView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_so"));
    // The register button fires VerifyCodeClickListener; the last button swaps the dialog to
    // RegisterPanel.
    localImageView1.setOnClickListener(new PasswordVisibilityListener(this, localImageView1, localEditText)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_register"))).setOnClickListener(new VerifyCodeClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_userrgc"))).setOnClickListener(new OpenUserRegisterListener(this));
  }

  private void setupPanel()
  {
    this.dialog.setContentView(ResourceUtil.getIdentifier(this.activity.getPackageName(), "layout", "dgc_phone_register_panel2"));
    this.timerText = ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_time")));
    this.sendCodeText = ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_cxhq")));
    this.resendLayout = ((LinearLayout)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_time_but")));
    this.resendLayout.setClickable(false); this.timer = new CodeCountDownTimer(60000L, 1000L); this.timer.start(); this.agreeCheckBox = ((CheckBox)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_cb"))); this.agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_fwqy"))).setOnClickListener(new ServiceTermsClickListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_yxgz"))).setOnClickListener(new GameRulesClickListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_ystl"))).setOnClickListener(new PrivacyClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_backbut"))).setOnClickListener(new BackToPhoneClickListener(this)); this.resendLayout.setOnClickListener(new ResendCodeClickListener(this)); EditText localEditText = (EditText)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_pwd"));
    ImageView localImageView1 = (ImageView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_so"));
    localImageView1.setOnClickListener(new PasswordVisibilityListener(this, localImageView1, localEditText)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_register"))).setOnClickListener(new VerifyCodeClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_userrgc"))).setOnClickListener(new OpenUserRegisterListener(this));
  }

  private void bindViews()
  {
    this.agreeCheckBox = ((CheckBox)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_cb"))); this.agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_fwqy"))).setOnClickListener(new ServiceTermsClickListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_yxgz"))).setOnClickListener(new GameRulesClickListener(this)); ((TextView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_ystl"))).setOnClickListener(new PrivacyClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_rgc2_backbut"))).setOnClickListener(new BackToPhoneClickListener(this)); this.resendLayout.setOnClickListener(new ResendCodeClickListener(this)); EditText localEditText = (EditText)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_pwd"));
    ImageView localImageView1 = (ImageView)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_so"));
    localImageView1.setOnClickListener(new PasswordVisibilityListener(this, localImageView1, localEditText)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_register"))).setOnClickListener(new VerifyCodeClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister2_userrgc"))).setOnClickListener(new OpenUserRegisterListener(this));
  }

  /**
   * A non-static inner class, so it is created as outer.new CodeCountDownTimer (as in
   * CodeTimerCallback), and its ticks update this panel's views.
   */
  final class CodeCountDownTimer extends CountDownTimer
  {
    @Override
    public final void onTick(long millisUntilFinished)
    {
      // The area is locked again on every tick, so it stays unclickable for the whole countdown.
      PhoneCodeRegisterPanel.this.resendLayout.setClickable(false);
      // Shows whole seconds left, rounded down: 59,400 ms left shows "59S", and 999 ms would show
      // "0S".
      timerText.setText((millisUntilFinished / 1000L + "S"));
    }

    @Override
    public final void onFinish()
    {
      // Unlocks resend, clears and hides the seconds and turns the label #919191.
      // ResendCodeClickListener undoes the lock, the hiding and the colour.
      PhoneCodeRegisterPanel.this.resendLayout.setClickable(true); 
      timerText.setText(""); 
      timerText.setVisibility(View.GONE); 
      sendCodeText.setTextColor(Color.parseColor("#919191"));
    }

    // Always counts down 60 seconds in 1-second steps, whatever is passed in.
    public CodeCountDownTimer(long paramLong1, long paramLong2)
    {
      super(60000L, 1000L);
    }
  }
}
