/*
 * Shows a short toast with the float layer's "dgc_tip_not_login" string, using the owning
 * listener's activity as context.
 */
package com.dornero.android.floatlayer.view;

import android.widget.Toast;

import com.dornero.android.floatlayer.impl.FloatLayerPlugin;

final class LoginTipToastRunnable implements Runnable {
	final OnlineServiceClickListener owner;

	LoginTipToastRunnable(OnlineServiceClickListener owner) {
		this.owner = owner;
	}

    @Override
    public final void run() {
        Toast.makeText(this.owner.activity, FloatLayerPlugin.getInstance().getString("dgc_tip_not_login"),
                Toast.LENGTH_SHORT).show();
    }
}
