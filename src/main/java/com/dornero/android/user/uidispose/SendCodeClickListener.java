/*
 * Checks the entered phone number and, if it is valid, asks for a verification code to be sent.
 */
package com.dornero.android.user.uidispose;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.s1.lib.config.SkynetConfig;
import com.dornero.android.user.util.PhoneValidator;
import com.dornero.android.user.impl.LoginDialogAction;

final class SendCodeClickListener
  implements View.OnClickListener
{
  final PhoneRegisterPanel outer;

  SendCodeClickListener(PhoneRegisterPanel paramPhoneRegisterPanel)
  {
    outer = paramPhoneRegisterPanel;
  }

  public final void onClick(View view)
  {
    // Hides the soft keyboard; any exception there is ignored so the send still goes ahead.
    InputMethodManager inputMethodManager = (InputMethodManager)outer.activity.getSystemService("input_method");
    try
    {
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    catch (Exception e)
    { 
    }
    // The prefix is joined to the trimmed input and then every space is removed, for example "852"
    // and " 1234 5678 " give "85212345678".
    outer.phoneNumber = outer.areaCode + outer.phoneInput.getText().toString().trim();
    outer.phoneNumber = outer.phoneNumber.replaceAll(" ", "");
    if ((SkynetConfig.DEBUG_VERSION) && (outer.phoneNumber != null))
      Log.d("PhoneRegisterUI", outer.phoneNumber);   
    	// If the number is rejected, the method returns with the button still clickable.
    	if (!PhoneValidator.isValid(outer.activity, outer.phoneNumber))
				return;
			// The button is locked before the request so repeated taps don't send again.
			outer.sendCodeButton.setClickable(false);
			try {
				// The callback and the number are handed over before action 6 is fired. An
				// exception here is only printed.
				LoginDialogAction.requireInstance().setCallback(outer.callback,
						outer.phoneNumber);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			outer.service.onActionResult(6);
  }
}
