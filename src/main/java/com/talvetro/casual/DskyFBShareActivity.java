/*
 * Shows the Facebook share dialog for a link and reports the outcome to the handler stored by
 * FaceBookShareSDK.share. onCreate calls init first, which creates callbackManager and shareDialog
 * and registers the callback. It then reads the handler and the link fields from the
 * FaceBookShareSDK singleton and shows the dialog when link sharing is available. The dialog's
 * result arrives through onActivityResult and the callback, which reports OK, CANCEL or ERROR and
 * finishes; the back key reports CANCEL.
 */
package com.talvetro.casual;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import java.util.Map;

public class DskyFBShareActivity extends Activity {
	private ShareDialog shareDialog;
	PluginResultHandler resultHandler;
	String tag = "DskyFBShareActivity";
	private CallbackManager callbackManager;
	private Map<String, Object> extraInfo;
	private Boolean fbAdvEnabled;
	private String contentTitle;
	private String contentDescription;
	private String contentUrl;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));
		// Must run before shareDialog.show below, which would otherwise use a null dialog.
		init();
		fbAdvEnabled = Boolean.TRUE.equals(SkynetCache.get().get("isFBAdv"));
		resultHandler = FaceBookShareSDK.getInstance().getHolder();
		extraInfo = FaceBookShareSDK.getInstance().getExtraInfo();
		// Each value is cast to String, so a value of another type throws ClassCastException and a
		// missing key gives null.
		contentTitle = (String) extraInfo.get("ContentTitle");
		contentDescription = (String) extraInfo.get("ContentDescription");
		contentUrl = (String) extraInfo.get("ContentUrl");
		imageUrl = (String) extraInfo.get("ImageUrl");
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			// Uri.parse throws NullPointerException for a null string, so ContentUrl and ImageUrl
			// must be present.
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(contentTitle)
					.setContentDescription(contentDescription)
					.setContentUrl(Uri.parse(contentUrl))
					.setImageUrl(Uri.parse(imageUrl)).build();
			shareDialog.show(linkContent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(tag, "onActivityResult");
		// Passes the dialog's result to callbackManager so the callback registered in init can
		// report it.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back cancels the share.
		case KeyEvent.KEYCODE_BACK: {
			if (resultHandler != null) {
				resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
			}
			finish();
		}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		// Uses the application context, so the SDK setup is not tied to this activity.
		FacebookSdk.sdkInitialize(getApplicationContext());

		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, new FacebookCallback() {
			@Override
			public void onSuccess(Object object) {
				// Success carries no data, only the OK status.
				handleSuccess();
			}

			private void handleSuccess() {
				Log.d(DskyFBShareActivity.this.tag, "Facebook share Success");
				if (resultHandler != null) {
					resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
				}
				finish();
			}

			@Override
			public void onCancel() {
				Log.d(DskyFBShareActivity.this.tag, "Facebook share Cancel");
				if (resultHandler != null) {
					resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
				}
				finish();
			}

			@Override
			public void onError(FacebookException error) {
				Log.d(DskyFBShareActivity.this.tag, "Facebook share Error");
				if (resultHandler != null) {
					resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
				}
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// fbAdvEnabled is set in onCreate, which runs before onResume, so it is never null here.
		if (fbAdvEnabled) {
			AppEventsLogger.activateApp(this,
					getString(getResources().getIdentifier("facebook_cpi", "string", getPackageName())));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (fbAdvEnabled) {
			AppEventsLogger.deactivateApp(this,
					getString(getResources().getIdentifier("facebook_cpi", "string", getPackageName())));
		}

	}

}
