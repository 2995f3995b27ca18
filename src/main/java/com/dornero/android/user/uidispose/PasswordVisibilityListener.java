/*
 * Switches the code panel's password field between masked and plain text and swaps the eye icon to
 * match. The panel's passwordHidden flag holds the current mode. It starts true, so the first
 * click reveals the text.
 */
package com.dornero.android.user.uidispose;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dornero.android.resource.ResourceUtil;

final class PasswordVisibilityListener
  implements View.OnClickListener
{
  final PhoneCodeRegisterPanel outer;
  final ImageView visibilityIcon;
  final EditText passwordField;

  PasswordVisibilityListener(PhoneCodeRegisterPanel paramPhoneCodeRegisterPanel, ImageView paramImageView, EditText paramEditText)
  {
    outer = paramPhoneCodeRegisterPanel;
    visibilityIcon = paramImageView;
    passwordField = paramEditText;
  }

  public final void onClick(View paramView)
  {
    // Going from hidden to visible: HideReturnsTransformationMethod shows the characters as typed,
    // and the icon becomes dgc_see_off.
    if (outer.passwordHidden)
    {
      outer.passwordHidden = false;
      visibilityIcon.setImageResource(ResourceUtil.getIdentifier(outer.activity.getPackageName(), "drawable", "dgc_see_off"));
      passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
    else
    {
      // Going from visible to hidden: PasswordTransformationMethod masks the text again, and the
      // icon becomes dgc_see_on.
      outer.passwordHidden = true;
      visibilityIcon.setImageResource(ResourceUtil.getIdentifier(outer.activity.getPackageName(), "drawable", "dgc_see_on"));
      passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // The field is redrawn with the new transformation.
    passwordField.postInvalidate();
    Editable localEditable = passwordField.getText();
    // Changing the transformation method can move the caret, so it is put back at the end of the
    // text.
    if ((localEditable instanceof Spannable))
      Selection.setSelection((Spannable)localEditable, localEditable.length());
  }
}
