/*
 * Shows an agreement-type page in a new dialog and fills it from a signed GET request to
 * sns/serviceprovision. One shared instance holds the dialog, activity, page type and WebView of
 * the latest show call. ServiceDialogBackListener cancels that dialog, and
 * ServiceProvisionCallback loads the response or an error page into that WebView. The title
 * argument picks the page: the register panel passes 1, 2 and 3 from its agreement, game-rules and
 * privacy links.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResourceManager;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.utils.AppInfoUtils;
import com.s1.lib.utils.FileUtils;
import com.dornero.android.resource.ResourceUtil;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public final class ServiceAgreementDialog {
	
	Dialog dialog = null;
	private Activity activity;
	private ResourceManager resourceManager;
	private int title;
	/**
	 * Read by ServiceProvisionCallback when the response arrives, so it points at the WebView of
	 * whichever show call ran last.
	 */
	WebView webView;

	// 通过单例获取当前类
	private static ServiceAgreementDialog instance;

	/**
	 * 单例
	 */
	public static ServiceAgreementDialog getInstance() {

		// Creates the single shared instance on first use; later calls return the same object.
		if (instance == null) {
			synchronized (new Byte[] {}) {
				if (instance == null) {
					instance = new ServiceAgreementDialog();
				}
			}
		}
		return instance;
	}

	public ServiceAgreementDialog() {
	}
	
	/**
	 * 显示协议网页的Dialog，title 为页面类型
	 */
	public void show(Activity activity, ResourceManager resourceManager,int title) {
		this.activity = activity;
		this.resourceManager = resourceManager;
		this.title = title;
		// A fresh Dialog is built on every call, replacing the reference from any earlier show.
		this.dialog = new Dialog(activity, ResourceUtil.getResourceId(activity.getPackageName(), "style", "DGC_Pay_Dialog"));
		
		// The back key cancels the dialog; touches outside it do not.
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setCancelable(true);
		this.dialog.setOnCancelListener(new ServiceDialogCancelListener(this));
		// The content view is set and the dialog shown before the back button and WebView are
		// looked up, since both ids come from the dgc_login_web layout.
		this.dialog.setContentView(ResourceUtil.getResourceId(activity.getPackageName(), "layout", "dgc_login_web"));
		this.dialog.show();
		((Button) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_web_back"))).setOnClickListener(new ServiceDialogBackListener(this));
		WebView webView = (WebView) this.dialog.findViewById(ResourceUtil.getResourceId(
				this.activity.getPackageName(), "id", "dgc_login_web"));
		this.webView = webView;
		this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
		
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("udid", AppInfoUtils.getUdid(activity));
		params.put("channel_id", SkynetCache.get().getChannelId());
		params.put("imei", AppInfoUtils.getImei(activity));
		params.put("title", title);
		// The signed string lists the same four values as params, in the same order, joined as
		// udid=…&channel_id=…&imei=…&title=…, with a fixed segment appended; for title 2 it
		// contains &title=2. Changing a parameter means changing both places.
		String md5 = "udid=" + AppInfoUtils.getUdid(activity)+
				"&channel_id="+ SkynetCache.get().getChannelId() + 
				"&imei=" + AppInfoUtils.getImei(activity) + 
				"&title=" + title +"&SIGN_SALT_PLACEHOLDER";
		String sign = FileUtils.md5(md5);
		params.put("sign",sign);
		
		if(SkynetConfig.DEBUG_VERSION && md5 != null){
			 Log.d("Resp", md5.toString());
		}
		
		if(SkynetConfig.DEBUG_VERSION && sign != null){
			 Log.d("Resp", sign.toString());
		}
		
		HashMap<String,String> headers = new HashMap<String, String>();
		// Only the consumer key varies; every other OAuth field is the literal text null, with
		// version 1.0 and a fixed callback name.
		headers.put("Authorization", "OAuth oauth_consumer_key=" + SkynetCache.get().getConsumerKey() +", "+
				"oauth_signature_method=\"null\", oauth_signature=\"null\", oauth_timestamp=\"null\", oauth_nonce=\"null\", oauth_version=\"1.0\", " +
				"oauth_callback=\"dgc-serviceprovision-callback\", oauth_signature_v2=\"null\"");
		 
		// The result goes to ServiceProvisionCallback, which writes into the webView field rather
		// than this local variable.
		HttpRequest.request("GET", "sns/serviceprovision", 
				params, headers, 257,
				null, new ServiceProvisionCallback(this));
	}
	
	/**
	 * 服务协议
	 */
	private void reload(){
		
		((Button) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_login_web_back"))).setOnClickListener(new ServiceDialogBackListener(this));
		// Repeats the request of show using the stored activity and title without creating a
		// dialog, so show must have run first or the dialog field is null.
		WebView webView = (WebView) this.dialog.findViewById(ResourceUtil.getResourceId(
				this.activity.getPackageName(), "id", "dgc_login_web"));
		this.webView = webView;
		this.webView.getSettings().setDefaultTextEncodingName("UTF-8");

		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("udid", AppInfoUtils.getUdid(this.activity));
		params.put("channel_id", SkynetCache.get().getChannelId());
		params.put("imei", AppInfoUtils.getImei(this.activity));
		params.put("title", this.title);
		String md5 = "udid=" + AppInfoUtils.getUdid(this.activity)+
				"&channel_id="+ SkynetCache.get().getChannelId() + 
				"&imei=" + AppInfoUtils.getImei(this.activity) + 
				"&title=" + this.title +"&SIGN_SALT_PLACEHOLDER";
		String sign = FileUtils.md5(md5);
		params.put("sign",sign);
		
		if(SkynetConfig.DEBUG_VERSION && md5 != null){
			 Log.d("Resp", md5.toString());
		}
		
		if(SkynetConfig.DEBUG_VERSION && sign != null){
			 Log.d("Resp", sign.toString());
		}
		
		HashMap<String,String> headers = new HashMap<String, String>();
		headers.put("Authorization", "OAuth oauth_consumer_key=" + SkynetCache.get().getConsumerKey() +", "+
				"oauth_signature_method=\"null\", oauth_signature=\"null\", oauth_timestamp=\"null\", oauth_nonce=\"null\", oauth_version=\"1.0\", " +
				"oauth_callback=\"dgc-serviceprovision-callback\", oauth_signature_v2=\"null\"");
		 
		HttpRequest.request("GET", "sns/serviceprovision", params, headers ,257, null, new ServiceProvisionCallback(this));
	}
}
