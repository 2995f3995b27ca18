package com.dornero.android.online.service.ui;

import android.content.Context;

import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.utils.FileUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * The answer of game/v2/get_intr, {"result":{"version", "content"}}: keeps the help page with its
 * version and the time (message_help.html, message_help_version, message_help_time) and shows it.
 * Without an answer it shows the page kept before, else the one the SDK ships.
 */
final class IntroResponseListener implements ResponseCallback {
    final CustomerServiceView view;

    IntroResponseListener(CustomerServiceView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object result) {
        Context context = view.getContext();
        try {
            JSONObject intro = new JSONObject((String) result).getJSONObject("result");
            String content = intro.getString("content");
            FileUtils.writeBytes(context.getFileStreamPath("message_help.html"), content.getBytes("UTF-8"));
            FileUtils.writeBytes(context.getFileStreamPath("message_help_version"),
                    intro.getString("version").getBytes("UTF-8"));
            FileUtils.writeBytes(context.getFileStreamPath("message_help_time"),
                    String.valueOf(System.currentTimeMillis()).getBytes("UTF-8"));
            view.helpView.setHelpContent(content);
        } catch (Exception e) {
            onFailure(new ServerError());
        }
    }

    @Override
    public void onFailure(ServerError error) {
        Context context = view.getContext();
        File kept = context.getFileStreamPath("message_help.html");
        String help = "";
        try {
            help = kept.exists() ? FileUtils.readFile(kept)
                    : FileUtils.readStream(context.getAssets().open("skynet/csmessage/message_help.html"), "UTF-8");
        } catch (Exception e) {
        }
        view.helpView.setHelpContent(help);
    }
}
