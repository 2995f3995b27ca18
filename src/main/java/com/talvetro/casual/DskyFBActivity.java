/*
 * Runs a Facebook login inside a blank activity and reports the outcome to the handler that
 * FaceBookSDK.login stored. onCreate fetches that handler. It then either reuses a current,
 * non-expired access token at once or starts the login flow, whose result comes back through
 * onActivityResult to the callback registered on callbackManager. Success reports OK with a map
 * whose one entry, login_oauth_url, is a server login URL carrying device ids, channel, app id and
 * token. Cancel, error and the back key report CANCEL or ERROR, and each of these paths finishes
 * the activity.
 */
package com.talvetro.casual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.utils.AppInfoUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DskyFBActivity extends Activity {
	String tag = "DskyFBActivity";
	/**
	 * Looked up by resource name at runtime and sent as the appid query parameter; if no string
	 * named facebook_app_id exists, getIdentifier returns 0 and getString throws
	 * Resources.NotFoundException.
	 */
	String appId;
	/**
	 * Taken in onCreate; when null, every outcome still finishes the activity but no one is told
	 * the result.
	 */
	PluginResultHandler resultHandler;
	/**
	 * Created in onCreate; onActivityResult hands login results to it, and only then does the
	 * registered callback run.
	 */
	private CallbackManager callbackManager;
	private Boolean fbAdvEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty view: the activity draws nothing of its own and only hosts the login flow.
		setContentView(new View(this));
		appId = getString(getResources().getIdentifier("facebook_app_id", "string", getPackageName()));
		// Read once here, off unless the game set it. onResume and onPause unbox it on every call.
		fbAdvEnabled = Boolean.TRUE.equals(SkynetCache.get().get("isFBAdv"));
		Log.d(tag, "appId :" + appId);
		// getHolder returns the static field FaceBookSDK.cb, so this fresh instance yields the
		// handler from the most recent login call on any instance.
		resultHandler = new FaceBookSDK().getHolder();
		FacebookSdk.sdkInitialize(this);
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
			@Override
			public void onSuccess(Object object) {
				final LoginResult   loginResult = (LoginResult) object;
				Log.d(tag, "token received");
				Log.d(tag, "loginResult:" + loginResult.toString());
				Map<String, String> para = new HashMap<String, String>(1);
				// Query values are joined without URL encoding; for example appId 123 and token
				// abc make the URL end in &appid=123&token=abc.
				String url = SkynetConfig.SKYNET_FEED_URL
						+ "sns/facebookLogin" + "?udid=" + AppInfoUtils.getUdid(DskyFBActivity.this)
						+ "&channel_id=" + SkynetCache.get().getChannelId() + "&imei=" + AppInfoUtils.getImei(
								DskyFBActivity.this) + "&appid=" + appId
						+ "&token=" + loginResult.getAccessToken()
								.getToken();
				para.put("login_oauth_url", url);
				if (SkynetConfig.DEBUG_VERSION) {
					Log.d(tag, "login:url=" + url);
				}
				if (resultHandler != null) {
					resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK,
							para));
				}
				finish();
			}

			private void handleLoginResult(LoginResult loginResult) {
				Log.d(tag, "token received");
				Log.d(tag, "loginResult:" + loginResult.toString());
				Map<String, String> para = new HashMap<String, String>(1);
				String url = SkynetConfig.SKYNET_FEED_URL
						+ "sns/facebookLogin" + "?udid=" + AppInfoUtils.getUdid(DskyFBActivity.this)
						+ "&channel_id=" + SkynetCache.get().getChannelId() + "&imei=" + AppInfoUtils.getImei(
								DskyFBActivity.this) + "&appid=" + appId
						+ "&token=" + loginResult.getAccessToken()
								.getToken();
				para.put("login_oauth_url", url);
				if (SkynetConfig.DEBUG_VERSION) {
					Log.d(tag, "login:url=" + url);
				}
				if (resultHandler != null) {
					resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK,
							para));
				}
				finish();
			}

			@Override
			public void onCancel() {
				if (resultHandler != null) {
					resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
				}
				Log.d(tag, "onCancel");
				finish();
			}

			@Override
			public void onError(FacebookException e) {
				Log.d(tag, "e: " + e);
				if (resultHandler != null) {
					resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
				}
				finish();
			}
		});
		//sdk 自动处理登录状态
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		Log.d(tag, "accessToken: " + accessToken);
		// A null or expired token falls through to the else branch and starts the login flow;
		// otherwise the URL is built from the saved token and no login UI appears.
		if (accessToken != null && !accessToken.isExpired()) {
			String url = SkynetConfig.SKYNET_FEED_URL
					+ "sns/facebookLogin" + "?udid=" + AppInfoUtils.getUdid(DskyFBActivity.this)
					+ "&channel_id=" + SkynetCache.get().getChannelId() + "&imei=" + AppInfoUtils.getImei(
							DskyFBActivity.this) + "&appid=" + appId
					+ "&token=" + accessToken.getToken();
			Map<String, String> para = new HashMap<String, String>(1);
			para.put("login_oauth_url", url);
			if (SkynetConfig.DEBUG_VERSION) {
				Log.d(tag, "login:url=" + url);
			}
			if (resultHandler != null) {
				resultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK,
						para));
			}
			finish();
		} else {
			//发起登录
			LoginManager.getInstance().logInWithReadPermissions(
					this, Arrays.asList("public_profile", "user_friends"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(tag, "onActivityResult");
		// Without this forwarding, the callback registered in onCreate would never fire and the
		// activity would stay open.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the login.
		switch (keyCode) {
		// Reports CANCEL and finishes, then the event still goes on to super.onKeyDown below.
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

	@Override
	protected void onResume() {
		super.onResume();
		if (fbAdvEnabled) {
			// The facebook_cpi string resource, looked up by name, is passed as the app id for
			// event logging; onPause deactivates with the same value.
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

	private void getFBUserInfo(AccessToken accessToken) {
		GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {
				try {
					if (response.getError() != null) {
						Log.e(tag, "获取FB用户信息失败:" + response.getError());
					} else if (response.getConnection().getResponseCode() == 200) {
						SkynetCache.get().put("nickname", object.getString("name"));
						Log.d(tag, "FB user info:" + object.getString("name"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		request.executeAsync();
	}
}
