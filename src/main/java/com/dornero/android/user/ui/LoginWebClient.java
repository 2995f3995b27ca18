/*
 * WebViewClient for a ServiceAgreementDialog that keeps every link in the same WebView and turns
 * network images back on once a page finishes.
 */
package com.dornero.android.user.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornero.android.user.uidispose.ServiceAgreementDialog;

final class LoginWebClient extends WebViewClient {
    final ServiceAgreementDialog owner;
    final WebView webView;

    LoginWebClient(ServiceAgreementDialog host, WebView webView) {
        this.owner = host;
        this.webView = webView;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps navigation inside this WebView instead of
        // handing it to another app.
        webView.loadUrl(url);
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // images are loaded only once the page itself has finished
        this.webView.getSettings().setBlockNetworkImage(false);
    }
}
