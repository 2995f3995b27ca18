/*
 * Shows the recovery-method choice screen inside an existing dialog. initView stores the activity,
 * resource manager and dialog in package fields, replaces the dialog's layout, then wires the back
 * key and two clickable views. The listeners read those fields from this instance when they fire,
 * so initView must run before any click. Back leads to the phone-number screen, and the other link
 * leads to the security-question screen.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

public final class RetrievePasswordChoiceUI {

	private DisplayHelper displayHelper = null;

	private LoginDialogAction.LoginDialogListener dialogListener;

	Dialog dialog = null;

	ResourceManager resourceManager;

	Activity activity;

	public final void initView(final Activity activity,
			final ResourceManager resourceManager, Dialog dialog) {
		this.activity = activity;
		this.resourceManager = resourceManager;
		this.dialogListener = LoginDialogAction.getInstance(
				UserPlugin.getInstance()).getListener();
		this.dialog = dialog;
		// The layout must be set before bindListeners, because its findViewById lookups search
		// only the current content.
		dialog.setContentView(ResourceUtil.getIdentifier(activity.getPackageName(),
				"layout", "dgc_retrieve_password_other_choosel"));
		dialog.setOnKeyListener(new RetrievePasswordChoiceKeyListener(this));
		bindListeners();
	}

	/**
	 * The casts assume these ids name a Button and a TextView in the layout just set. A missing id
	 * gives null, and setOnClickListener then throws.
	 */
	private void bindListeners() {

		// backListener
		Button back = (Button) dialog.findViewById(ResourceUtil
				.getIdentifier(activity.getPackageName(), "id", "dgc_rpoc_backbut"));
		back.setOnClickListener(new RetrievePasswordChoiceBackListener(this));

		// otherListener
		TextView other = (TextView) dialog.findViewById(ResourceUtil
				.getIdentifier(activity.getPackageName(), "id", "dgc_rpoc_other_r"));
		other.setOnClickListener(new RetrievePasswordChoiceOtherListener(this));

	}
}
