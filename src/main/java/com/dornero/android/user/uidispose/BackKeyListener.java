/*
 * Makes the dialog's back key leave the phone panel for the login panel.
 */
package com.dornero.android.user.uidispose;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final PhoneRegisterPanel outer;

  BackKeyListener(PhoneRegisterPanel paramPhoneRegisterPanel)
  {
    outer = paramPhoneRegisterPanel;
  }

  public final boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    		// Only the first press of back is handled here. Any other key, or an auto-repeat of a
    		// held back key, returns false so the dialog handles it itself.
    		if (keyCode != KeyEvent.KEYCODE_BACK
				|| paramKeyEvent.getRepeatCount() != 0) {
			return false;
		}
    else
    {
    	// After the login panel is shown, true is returned so the key is consumed.
    	outer.showLoginPanel();
      bool = true;
    }
    return bool;
  }
}
