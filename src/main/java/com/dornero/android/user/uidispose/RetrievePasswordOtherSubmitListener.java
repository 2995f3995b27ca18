/*
 * Submits the security-question recovery form. It hides the keyboard and reads the trimmed account
 * name and answer. It then checks, in order, the account, the chosen question and the answer, and
 * at the first gap it shows a short toast and stops. When all three are present it passes them,
 * with the chosen question's text, to the owner's loadProtectInfo.
 */
package com.dornero.android.user.uidispose;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dornero.android.resource.ResourceUtil;

final class RetrievePasswordOtherSubmitListener implements
		View.OnClickListener {

	final RetrievePasswordOtherUI owner;
	RetrievePasswordOtherSubmitListener(final RetrievePasswordOtherUI instance) {
		owner = instance;
	}
	
	@Override
	public final void onClick(View paramView) {
		InputMethodManager inputMethodManager = (InputMethodManager) owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any exception from hiding the keyboard is swallowed, so validation still runs.
		try {
			inputMethodManager.hideSoftInputFromWindow(paramView
					.getWindowToken(), 0);
		} catch (Exception e) {
		}

		// Trimming makes an input of only spaces count as empty.
		String userName = owner.userInput.getText().toString().trim();
		String answer = owner.answerInput
				.getText().toString().trim();

		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(
					owner.activity,
					ResourceUtil.getIdentifier(owner.activity.getPackageName(),
							"string", "dgc_string_qsrzh"), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// The code treats -1 as "no question picked yet"; any other value selects from
		// owner.questions.
		if (owner.selectedIndex==-1) {
			Toast.makeText(
					owner.activity,
					ResourceUtil.getIdentifier(owner.activity.getPackageName(),
							"string", "dgc_string_qsxzwt"), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (TextUtils.isEmpty(answer)) {
			Toast.makeText(
					owner.activity,
					ResourceUtil.getIdentifier(owner.activity.getPackageName(),
							"string", "dgc_string_dabnwk"), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		owner.loadProtectInfo(userName,
				owner.questions.get(owner.selectedIndex),
				answer);

	}

}
