/*
 * First step of phone registration. It fills the shared dialog with a region spinner, a number
 * field and buttons. RegionSpinnerListener writes areaCode, SendCodeClickListener joins it with
 * the typed digits into phoneNumber, and PhoneRegisterCallback opens PhoneCodeRegisterPanel on
 * success. Back, by button or by key, leads to the login panel through showLoginPanel. The fields
 * are package-private so these listeners can share them.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.callback.AccountCallback;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

import java.util.ArrayList;
import java.util.List;

public final class PhoneRegisterPanel
{
  Activity activity;
  ResourceManager resourceManager;
  private DisplayHelper displayHelper = null;
  Dialog dialog = null;
  /**
   * Filled into the number field by show. SendCodeClickListener later overwrites it with prefix
   * plus digits.
   */
  String phoneNumber = "";
  EditText phoneInput = null;
  LoginDialogAction.LoginDialogListener service;
  private ArrayAdapter<String> regionAdapter;
  private Spinner regionSpinner;
  /**
   * Region names in spinner order. RegionSpinnerListener compares against these exact strings to
   * choose areaCode, so the two lists must match.
   */
  List<String> regionNames;
  /**
   * The prefix for the selected region: "" for the first entry, and null until the spinner reports
   * a selection.
   */
  String areaCode;
  /**
   * Handed to LoginDialogAction by SendCodeClickListener together with the number.
   */
  AccountCallback callback = new PhoneRegisterCallback(this);
  /**
   * Made unclickable while a send is pending; PhoneRegisterCallback.onFailure makes it clickable
   * again.
   */
  Button sendCodeButton;

  /**
   * Builds the whole panel in the given dialog. It is used on first entry and again by
   * BackToPhoneClickListener with the prefix-stripped number.
   */
  public final void show(Activity paramActivity, ResourceManager paramResourceManager, Dialog paramDialog, String paramString)
  {
    this.activity = paramActivity;
    this.resourceManager = paramResourceManager;
    this.service = LoginDialogAction.getInstance(UserPlugin.getInstance()).getListener();
    this.dialog = paramDialog;
    this.phoneNumber = paramString;
    // Replaces whatever panel the dialog was showing; the view lookups below search this layout.
    this.dialog.setContentView(ResourceUtil.getIdentifier(paramActivity.getPackageName(), "layout", "dgc_phone_register_panel"));
    this.regionSpinner = ((Spinner)this.dialog.findViewById(ResourceUtil.getIdentifier(paramActivity.getPackageName(), "id", "dgc_phone_register_spinner")));
    // A new list is made on each call, so spinner positions 0 to 2 map to these three names in
    // this order.
    this.regionNames = new ArrayList();
    this.regionNames.add("臺灣");
    this.regionNames.add("香港");
    this.regionNames.add("澳門");
    // The closed spinner uses the platform item layout, and the open list uses the host's
    // dgc_phone_register_item layout.
    this.regionAdapter = new ArrayAdapter(paramActivity, android.R.layout.simple_spinner_item, this.regionNames);
    this.regionAdapter.setDropDownViewResource(ResourceUtil.getIdentifier(paramActivity.getPackageName(), "layout", "dgc_phone_register_item"));
    this.regionSpinner.setAdapter(this.regionAdapter);
    this.regionSpinner.setOnItemSelectedListener(new RegionSpinnerListener(this));
    this.phoneInput = ((EditText)this.dialog.findViewById(ResourceUtil.getIdentifier(paramActivity.getPackageName(), "id", "dgc_phone_register_phoneNubber")));
    // Refills the field with the number that was passed in.
    this.phoneInput.setText(this.phoneNumber);
    // A dialog holds a single key listener, so this replaces any listener set by an earlier panel.
    this.dialog.setOnKeyListener(new BackKeyListener(this));
    ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(paramActivity.getPackageName(), "id", "dgc_pregister1_back_but"))).setOnClickListener(new BackClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(paramActivity.getPackageName(), "id", "dgc_pregister1_user_registerbut"))).setOnClickListener(new UserRegisterReportListener(this)); this.sendCodeButton = ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(paramActivity.getPackageName(), "id", "dgc_phone_register_yzbut"))); this.sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
  }

  private void setupPanel()
  {
    this.dialog.setContentView(ResourceUtil.getIdentifier(this.activity.getPackageName(), "layout", "dgc_phone_register_panel"));
    this.regionSpinner = ((Spinner)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_register_spinner")));
    this.regionNames = new ArrayList();
    this.regionNames.add("臺灣");
    this.regionNames.add("香港");
    this.regionNames.add("澳門");
    this.regionAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, this.regionNames);
    this.regionAdapter.setDropDownViewResource(ResourceUtil.getIdentifier(this.activity.getPackageName(), "layout", "dgc_phone_register_item"));
    this.regionSpinner.setAdapter(this.regionAdapter);
    this.regionSpinner.setOnItemSelectedListener(new RegionSpinnerListener(this));
    this.phoneInput = ((EditText)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_register_phoneNubber")));
    this.phoneInput.setText(this.phoneNumber);
    this.dialog.setOnKeyListener(new BackKeyListener(this));
    ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister1_back_but"))).setOnClickListener(new BackClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister1_user_registerbut"))).setOnClickListener(new UserRegisterReportListener(this)); this.sendCodeButton = ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_register_yzbut"))); this.sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
  }

  private void bindButtons()
  {
    this.dialog.setOnKeyListener(new BackKeyListener(this));
    ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister1_back_but"))).setOnClickListener(new BackClickListener(this)); ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_pregister1_user_registerbut"))).setOnClickListener(new UserRegisterReportListener(this)); this.sendCodeButton = ((Button)this.dialog.findViewById(ResourceUtil.getIdentifier(this.activity.getPackageName(), "id", "dgc_phone_register_yzbut"))); this.sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
  }

  /**
   * Shared by BackClickListener and BackKeyListener. The login panel takes over the same dialog.
   */
  public final void showLoginPanel()
  {
    new LoginPanel().init(this.activity, this.resourceManager, this.dialog);
  }
}
