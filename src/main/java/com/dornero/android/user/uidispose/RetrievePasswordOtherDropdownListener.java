/*
 * Handles a pick in the security-question dropdown. It records the position, shows that question's
 * text in the input box, and closes the popup.
 */
package com.dornero.android.user.uidispose;

import android.view.View;
import android.widget.AdapterView;

final class RetrievePasswordOtherDropdownListener implements
			AdapterView.OnItemClickListener {
	final RetrievePasswordOtherUI owner;
	
	RetrievePasswordOtherDropdownListener(final RetrievePasswordOtherUI instance) {
		owner = instance;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// The position indexes owner.questions, so the popup's rows must follow that list's order.
		owner.selectedIndex = paramInt;
		owner.questionInput.setText(owner.questions.get(paramInt));
		// 隐藏该窗口
		owner.popupWindow.dismiss();
	}
}
