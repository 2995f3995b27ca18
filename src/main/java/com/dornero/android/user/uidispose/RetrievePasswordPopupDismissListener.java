/*
 * Resets the dropdown arrow to its normal drawable whenever the question popup closes. This keeps
 * the arrow listener's drawable check reporting the popup as closed.
 */
package com.dornero.android.user.uidispose;

import android.widget.PopupWindow;

import com.dornero.android.resource.ResourceUtil;

//添加pop窗口关闭事件
final class RetrievePasswordPopupDismissListener implements PopupWindow.OnDismissListener {

	final RetrievePasswordOtherUI owner;
	RetrievePasswordPopupDismissListener(final RetrievePasswordOtherUI instance) {
		owner = instance;
	}
	
    @Override
    public final void onDismiss() {
        owner.arrowIcon.setImageResource(ResourceUtil.getIdentifier(owner.activity.getPackageName(), "drawable", "dgc_combobox_noemal"));
    }
}
