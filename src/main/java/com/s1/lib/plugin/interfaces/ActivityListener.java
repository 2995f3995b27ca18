/*
 * Callbacks that let a plugin follow its host Activity's lifecycle, with result delivery and new
 * intents also passed on.
 */
package com.s1.lib.plugin.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity的生命周期监听器
 *
 */
public interface ActivityListener {

	public void onNewIntent(Intent intent);

	public void onActivityResult(int requestCode, int resultCode, Intent intent);

	public void onDestroy(Context mContext);

	public void onPause(Context mContext);

	public void onResume(Context mContext);

	public void onStop(Context mContext);

	public void onCreate(Context mContext, Bundle bundle);
}
