package com.dornero.android.user.uidispose;

/**
 * Runnable posted by LoginPanel 100 ms after setup that sizes the popup to the username row's
 * measured width, which is known only after layout.
 */
final class PopupWidthUpdater implements Runnable {
PopupWidthUpdater(final LoginPanel panel) {
	this.panel = panel;
}

public final void run() {
	this.panel.dropdown.setWidth(this.panel.usernameLayout.getMeasuredWidth());
}

final LoginPanel panel;
}
