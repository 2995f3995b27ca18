/*
 * Loads the forum page in a WebView inside the shared frame and keeps the page's file-chooser
 * request instead of opening a picker; a later setPhotoUri call answers that request.
 */
package com.dornero.android.user.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.s1.lib.config.SkynetConfig;
import com.dornero.android.user.impl.UserPlugin;

/**
 * The game's forum (showForumPage, message 8193): the forum page of the game server. A photo
 * picked for a post comes back through setPhotoUri (message 8199) to the page's file input.
 */
public class ForumDialog extends AccountFrameDialog {

    /**
     * The pending chooser callback from the WebView; null before any request and after one has
     * been answered.
     */
    ValueCallback<Uri[]> photoCallback;

    public ForumDialog(Activity activity, UserPlugin plugin) {
        super(activity, plugin, plugin.getString("title_forum"));
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                    FileChooserParams params) {
                // Returning true takes over the request, so the page's file input waits until
                // onReceiveValue is called on the stored callback.
                photoCallback = callback;
                return true;
            }
        });
        // The WebView gets a fixed 360 dp height inside the scrolling column.
        content.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, uiTool.dpToPx(360.0F)));
        webView.loadUrl(SkynetConfig.SKYNET_FEED_URL + "forum");
    }

    public void setPhotoUri(Uri uri) {
        if (photoCallback != null) {
            photoCallback.onReceiveValue(new Uri[] { uri });
            // Cleared after one answer; a second setPhotoUri without a new chooser request does
            // nothing.
            photoCallback = null;
        }
    }
}
