/*
 * Each build call returns a new SdkConfig made with its no-argument constructor, holding whatever
 * defaults that constructor sets.
 */
package com.dornero.android.user.impl;

import android.content.Context;

import com.s1.lib.sdk.SdkConfig;

/**
 * Builds the account plugin's SDK settings.
 */
final class SdkConfigBuilder {
    final Context context;

    SdkConfigBuilder(Context ctx) {
        this.context = ctx;
    }

    final SdkConfig build() {
        return new SdkConfig();
    }
}
