package com.dornero.android.user.ui;

import android.app.Activity;
import android.os.Bundle;

import com.dornero.android.user.impl.UserPlugin;

/**
 * The SDK's settings screen (UserPlugin.showSettingPanel): the account safety centre; closing it
 * finishes the activity.
 */
public class SkynetSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountCenterDialog dialog = new AccountCenterDialog(this, UserPlugin.getInstance());
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
