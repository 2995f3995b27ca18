package com.dornero.android.online.service.ui;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the optimiser app's page (introUrl) as this device's browser (its user agent) and keeps
 * the address the page sends it on to, the download for this device, in downloadUrl.
 */
final class UserAgentReporter extends Thread {
    final CustomerServiceView view;
    final String userAgent;

    UserAgentReporter(CustomerServiceView view, String userAgent) {
        this.view = view;
        this.userAgent = userAgent;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(view.introUrl).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.getResponseCode();
            view.downloadUrl = connection.getURL().toString();
            CustomerServiceView.lastUpdateTime = System.currentTimeMillis();
            connection.disconnect();
        } catch (Exception e) {
            Log.e(view.tag, "user agent report failed", e);
        }
    }
}
