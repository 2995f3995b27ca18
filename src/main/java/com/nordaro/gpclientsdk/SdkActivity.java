/*
 * Shows a full-screen WebView that POSTs the TOKEN and COID extras from the launching intent to a
 * payment page, then hands the page's transaction result back to the caller. onCreate builds the
 * layout, sets up the window and cookies, and posts the form. The page calls onTransactionResult
 * through the JavaScript bridge named GPSDK. That call reaches codeResult, which packs the four
 * values into JSON under the SDKRESULT extra, sets result code 1 and finishes. Cookie syncing is
 * started in onResume and stopped in onPause.
 */
package com.nordaro.gpclientsdk;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class SdkActivity extends Activity {
	ProgressBar pb;
	 String path = "";
	String ccbToken="";
	String ccbCoid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra comes back as null, and the concatenation below then writes the text
		// "null" into the post body.
		ccbToken = getIntent().getStringExtra("TOKEN");
		ccbCoid = getIntent().getStringExtra("COID");
		// Builds a form body such as TOKEN=abc&COID=42; the values are joined as given, with no
		// URL encoding.
		String postData = "TOKEN="+ccbToken+"&COID="+ccbCoid;
		Log.i("GASHSDK", "coid = "+ccbCoid);
		
		// Each condition compares two string literals, so the third branch is the one taken and
		// path becomes the third URL.
		if( "2".equals("0") )
		{
			//alpha
			 path = "http://alpha.eg.gashplus.com/GPSv2/GPSPay/SDKPay";//alpha
		}
		else if( "2".equals("1") )
		{
			//test
			 path = "https://stage-api.eg.gashplus.com/GPSv2/GPSPay/SDKPay";//test
		}
		else if( "2".equals("2") )
		{
			//product
			 path = "https://api.eg.gashplus.com/GPSv2/GPSPay/SDKPay";//product
		}
		else
		{
			path = "file:///android_asset/new.html";//html
		}
		
		RelativeLayout master = new RelativeLayout(this);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Kept in a field so onPageFinished can hide it once loading is done.
		pb = new ProgressBar(this);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		// FILL_PARENT makes the WebView cover the whole layout, so the views added after it draw
		// on top.
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		WebView wv= new WebView(this);
		webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.setMargins(20, 12, 12, 20);
		ImageView close = new ImageView(this);
		close.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing here without setResult leaves the caller with the default
				// RESULT_CANCELED.
				SdkActivity.this.finish();
			}
		});
		
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		

		// Views are added in this order: WebView first, then the spinner, then the close button,
		// so the spinner and close button are not hidden behind the page.
		master.addView(wv, webViewParams);
		master.addView(pb, progressParams);
		master.addView(close, closeParams);

		setContentView(master);
		
		// Below Jelly Bean the window flag hides the status bar; from Jelly Bean on, the system UI
		// flag hides it and the action bar is hidden if present.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}else {
			View decorView = getWindow().getDecorView();
			// Hide the status bar.
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
			// Hide the action bar as well.
			ActionBar actionBar = getActionBar();
			if(actionBar != null) actionBar.hide();
		}
		

		// WebView Config
		CookieSyncManager.createInstance(this);
		// Cookies are accepted and synced before the first request, so the page's session cookies
		// are kept.
		CookieManager.getInstance().setAcceptCookie(true);
		CookieSyncManager.getInstance().sync();

		// The spinner stays visible until onPageFinished fires for the first finished load.
		pb.setVisibility(View.VISIBLE);

		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes every load fetch fresh content from the network.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		wv.getSettings().setJavaScriptEnabled(true);
		// Lets page JavaScript call GPSDK.onTransactionResult(...). On API 17 and above, only
		// methods marked @JavascriptInterface can be reached.
		wv.addJavascriptInterface(new WebAppInterface(this), "GPSDK");
		wv.setWebChromeClient(new WebChromeClient());
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A failed load is replaced by a blank page; that page's onPageFinished then hides
				// the spinner.
				view.loadData(
						" ",
						"text/html", "UTF-8");
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels the load instead of proceeding.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pb.setVisibility(View.GONE);
				CookieSyncManager.getInstance().sync();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The default result, false, lets the WebView follow links and redirects itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// Sends postData as the body of a POST request to path.
		wv.postUrl(path, EncodingUtils.getBytes(postData, "BASE64"));
	}
	
	private class WebAppInterface {
		Context mContext;
		
         WebAppInterface(Context c) {
             mContext = c;
         }
         
         @JavascriptInterface
         public void onTransactionResult(String token, String coid, String rrn, String rcode){
             Log.i("onTransactionResult", "coid = "+coid+" rrn = "+rrn+" rcode = "+rcode);
             codeResult(token, coid, rrn, rcode);
         }
	}

	/**
	 * If a put throws, the JSON keeps only the fields added before the failure. Result code 1 is
	 * neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller must check for 1 to read
	 * SDKRESULT.
	 */
	public void codeResult(String token, String coid, String rrn, String rcode) {
		JSONObject sdkRet = new JSONObject();
		try {
			sdkRet.put("TOKEN", token);
			sdkRet.put("COID", coid);
			sdkRet.put("RRN", rrn);
			sdkRet.put("RCODE", rcode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i = new Intent();
		i.putExtra("SDKRESULT", sdkRet.toString());
		setResult(1, i);
		SdkActivity.this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with stopSync in onPause, so cookies sync only while the activity is in the
		// foreground.
		CookieSyncManager.getInstance().startSync();

	}

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	/**
	 * Empty override turns off the back button; only the close button or a transaction result can
	 * end the activity.
	 */
	@Override
	public void onBackPressed() {

	}
	
}
