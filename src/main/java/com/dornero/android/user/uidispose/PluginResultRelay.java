package com.dornero.android.user.uidispose;

import com.dornero.android.user.impl.UserPlugin;

final class PluginResultRelay implements UserPlugin.LoginCallback {
 
	final LoginTask owner;
	PluginResultRelay(final LoginTask instance) {
		owner = instance;
	}
	
	@Override
    public final void onResult(final int paramInt, final String paramString) {
      // Posts the result through the plugin so LoginResultTask runs on the main thread, not on
      // the callback's thread.
      owner.owner.plugin.post(new LoginResultTask(this, paramInt, paramString));
    }
}
