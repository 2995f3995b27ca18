/*
 * Resets the combo arrow to its normal image whenever the account popup closes, by any route, so
 * DropdownToggleListener's image comparison then reads the popup as closed.
 */
package com.dornero.android.user.uidispose;

import android.widget.PopupWindow;

import com.dornero.android.resource.ResourceUtil;

final class DropdownDismissListener implements PopupWindow.OnDismissListener {
DropdownDismissListener(final LoginPanel panel) {
	this.panel = panel;
}

public final void onDismiss() {
	this.panel.comboArrow.setImageResource(ResourceUtil.getResourceId(this.panel.activity.getPackageName(), "drawable", "dgc_combobox_noemal"));
}

final LoginPanel panel;
}
