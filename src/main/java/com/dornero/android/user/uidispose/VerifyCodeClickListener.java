/*
 * Submits the verification code once it is entered and the agreement is checked.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dornero.android.resource.ResourceUtil;

final class VerifyCodeClickListener
  implements View.OnClickListener
{
  final PhoneCodeRegisterPanel outer;

  VerifyCodeClickListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel)
  {
    outer = paramPhoneCodeRegisterPanel;
  }

  public final void onClick(View paramView)
  {
    // The code is read from the dialog at click time, so its current text is used.
    EditText localEditText = (EditText)outer.dialog.findViewById(ResourceUtil.getIdentifier(outer.activity.getPackageName(), "id", "dgc_pregister2_code"));
    String code = localEditText.getText().toString().trim();
    // An empty code is checked before the agreement, so each click shows at most one toast.
    if ((code == null) || (code.length() == 0))
      Toast.makeText(outer.activity, ResourceUtil.getIdentifier(outer.activity
              .getPackageName(), "string", "dgc_phone_register_qsryzm"), Toast.LENGTH_SHORT).show();
    else if (!outer.agreed.booleanValue())
      Toast.makeText(outer.activity, ResourceUtil.getIdentifier(outer.activity
              .getPackageName(), "string", "dgc_login_tkty"), Toast.LENGTH_SHORT).show();
    else
    {
      // Hides the soft keyboard before submitting; any exception there is ignored.
      InputMethodManager localInputMethodManager = (InputMethodManager)outer.activity.getSystemService("input_method");
      try
      {
        localInputMethodManager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
      }
      catch (Exception localException)
      {
      }
      // Fires action 10 only when the code is present and agreed is true.
      outer.service.onActionResult(10);
    }
  }
}
