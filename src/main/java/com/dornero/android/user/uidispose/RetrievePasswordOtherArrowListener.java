/*
 * Opens or closes the security-question dropdown when the arrow on the text box is clicked. The
 * arrow's current drawable tells whether the popup is open.
 */
package com.dornero.android.user.uidispose;

import android.view.View;

import com.dornero.android.resource.ResourceUtil;

final class RetrievePasswordOtherArrowListener implements View.OnClickListener {
	final RetrievePasswordOtherUI owner;
	RetrievePasswordOtherArrowListener(final RetrievePasswordOtherUI instance) {
		owner = instance;
	}
	

	@Override
	public final void onClick(View paramView) {
		// 文本框上的箭头点击事件
		if (owner.arrowIcon.getDrawable().getConstantState() == owner.activity.getResources()
				.getDrawable(ResourceUtil.getIdentifier(owner.activity.getPackageName(),
						"drawable", "dgc_combobox_select")).getConstantState()) {
			owner.arrowIcon.setImageResource(ResourceUtil.getIdentifier(
					owner.activity.getPackageName(), "drawable",
					"dgc_combobox_noemal"));
			owner.popupWindow.dismiss();
		} else {
			owner.arrowIcon.setImageResource(ResourceUtil.getIdentifier(
					owner.activity.getPackageName(), "drawable",
					"dgc_combobox_select"));

			// 设置 一个PopWindow的弹出效果
			owner.popupWindow.showAsDropDown(owner.rootLayout);
		}
	}
}
