/*
 * Opens or closes the account popup when the combo arrow is tapped, using the arrow's current
 * image as the open or closed state.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

import com.dsstate.track.DsStateAPI;
import com.dornero.android.resource.ResourceUtil;

final class DropdownToggleListener implements View.OnClickListener {
DropdownToggleListener(final LoginPanel panel) {
	this.panel = panel;
}

public final void onClick(View v) {
	DsStateAPI.onActionReportEvent(Integer.valueOf(1015));
	// The code relies on drawables from the same resource sharing a ConstantState, so equality
	// means the arrow shows the selected image and the popup is open.
	if (this.panel.comboArrow.getDrawable().getConstantState() == this.panel.activity.getResources().getDrawable(ResourceUtil.getResourceId(this.panel.activity.getPackageName(), "drawable", "dgc_combobox_select")).getConstantState()) {
		this.panel.comboArrow.setImageResource(ResourceUtil.getResourceId(this.panel.activity.getPackageName(), "drawable", "dgc_combobox_noemal"));
		this.panel.dropdown.dismiss();
		this.panel.dropdown.dismiss();
	} else {
		this.panel.comboArrow.setImageResource(ResourceUtil.getResourceId(this.panel.activity.getPackageName(), "drawable", "dgc_combobox_select"));
		// The popup is anchored under the username row, and dropdown is set here because the arrow
		// is only visible when setupAccountDropdown built the popup.
		this.panel.dropdown.showAsDropDown(this.panel.usernameLayout);
	}

}

final LoginPanel panel;
}
