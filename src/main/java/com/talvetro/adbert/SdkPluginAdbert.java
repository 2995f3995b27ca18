/*
 * Tracking plugin that, on app init, reads two manifest metadata values and passes them to
 * AdbertTrace. checkAdbert sends only when both values were read. onInitialize only writes a debug
 * log.
 */
package com.talvetro.adbert;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adbert.AdbertTrace;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.interfaces.OnAppInitListener;

public class SdkPluginAdbert extends Plugin implements OnAppInitListener{
	private static final String TAG = "SdkPluginAdbert";

	private String gameId = null;
	private String applyId = null;

	@Override
	protected void onInitialize(Context context) {
		if(SkynetConfig.DEBUG_VERSION){
			Log.d(TAG, "onInitialize");
		}
	}
	@Override
	public void onAppInit(Activity context){
		if(SkynetConfig.DEBUG_VERSION){
			Log.d(TAG, " 到达init ");
		}

		
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String metaGameId = appInfo.metaData.getString("ADBERT_GAME_ID");
			// Keeps the metadata value without its last character; a missing key gives null here
			// and throws before gameId is set.
			gameId = metaGameId.substring(0,metaGameId.length()-1);
			
			applyId = appInfo.metaData.getString("ADBERT_APPLY_ID");
			if(SkynetConfig.DEBUG_VERSION){
				Log.e(TAG, "GameId:"+gameId+",ApplyId:"+applyId);
			}
		}
		catch (Exception e) {
			// Any failure, such as a missing metaData bundle or key, is only printed, so gameId or
			// applyId can stay null.
			e.printStackTrace();
		}


		// Runs even after a failure above; checkAdbert sends only when both ids are non-null.
		checkAdbert(context);
	}
	
	@Override
	public boolean isEnabled(){
		return true;
	}
	
	public void checkAdbert(Context context){

		if(gameId != null && applyId != null){
			AdbertTrace.send(context, gameId, applyId);
			if(SkynetConfig.DEBUG_VERSION){
				Log.d(TAG, "已经开启广告追踪..");
			}
		}
	}

}
