/*
 * Runnable that sizes the question popup to rootLayout's measured width, which is only known after
 * layout has run.
 */
package com.dornero.android.user.uidispose;

final class RetrievePasswordPopupWidthTask implements Runnable {
	
	final RetrievePasswordOtherUI owner;
	RetrievePasswordPopupWidthTask(final RetrievePasswordOtherUI instance) {
		owner = instance;
	}
	
	@Override
	public final void run() {
		owner.popupWindow.setWidth(owner.rootLayout.getMeasuredWidth());
	}
}
