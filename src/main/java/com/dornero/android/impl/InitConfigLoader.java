/*
 * Fetches and applies the server init config. requestAppInit POSTs the consumer key and app
 * signature to app/init. InitConfigCallback passes the parsed InitConfig to applyInitConfig. When
 * the fake flag is set, that method shows a download-or-exit dialog, then saves the config as Gson
 * JSON encrypted by configCipher. Every method is static and uses SkynetPlugin's singleton and the
 * cached current activity.
 */
package com.dornero.android.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.s1.lib.config.InitConfig;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.utils.AppInfoUtils;
import com.s1.lib.utils.ConfigCipher;
import com.s1.lib.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

public final class InitConfigLoader {
    /**
     * One shared cipher, built with the "initconfig" parameter, encrypts every save.
     */
    static ConfigCipher configCipher = new ConfigCipher("initconfig");

    private static final String CONFIG_FILE_NAME = "server_config.data";

    public static void requestAppInit() {
        SkynetPlugin plugin = SkynetPlugin.getInstance();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appkey", SkynetCache.get().getConsumerKey());
        params.put("sign", AppInfoUtils.getSignature(plugin.getApplicationContext()));
        // 4352 is the same flag requestApi passes when needOAuth is false.
        HttpRequest.request("POST",
                SkynetConfig.APP_INIT_PREFIX + "app/init",
                params,
                4352,
                InitConfig.class,
                new InitConfigCallback());
    }

    static void applyInitConfig(InitConfig initConfig) {
        SkynetPlugin plugin = SkynetPlugin.getInstance();
        String message;

        // The dialog attaches to whichever activity the cache holds at the moment the response
        // arrives.
        Activity activity = SkynetCache.get().getCurrentActivity();

        // 假消息
        if (initConfig.fake) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            message = plugin.getString("dialog_initconfig_msg");
            builder.setMessage(message);
            // The dialog can't be cancelled, so the user must choose download or exit.
            builder.setCancelable(false);
            String downloadText = plugin.getString("DOWNLOAD");
            DownloadClickListener downloadListener = new DownloadClickListener(initConfig, plugin);
            builder.setPositiveButton(downloadText, downloadListener);
            String exitText = plugin.getString("EXIT");
            ExitClickListener exitListener = new ExitClickListener();
            builder.setNegativeButton(exitText, exitListener);
            // BadTokenException is caught so an invalid activity window doesn't stop the config
            // save that follows.
            try {
                builder.show();
            } catch (WindowManager.BadTokenException e) {
                // 窗口无效时不显示对话框
            }
        }

        // The config is saved whether or not the dialog was shown.
        File configFile = new File(plugin.getApplicationContext().getFilesDir(), CONFIG_FILE_NAME);
        try {
            if (configFile.exists()) {
                // The old file is deleted first so the write starts from nothing.
                configFile.delete();
            }
            String jsonString = new Gson().toJson(initConfig);
            // The encrypted text is turned into bytes with the platform default charset.
            byte[] rawData = configCipher.encrypt(jsonString).getBytes();
            FileUtils.writeBytes(configFile, rawData);
        } catch (Exception e) {
            if (SkynetConfig.DEBUG_VERSION) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows a non-cancelable dialog with the "dialog_initconfig_msg_2" text and one confirm button
     * handled by SureClickListener.
     */
    private static void showInitDialog() {
        SkynetPlugin plugin = SkynetPlugin.getInstance();
        
        Activity activity = SkynetCache.get().getCurrentActivity();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String msg = plugin.getString("dialog_initconfig_msg_2");
        builder.setMessage(msg);
        builder.setCancelable(false);
        String sure = plugin.getString("chat_btn_sure");
        SureClickListener click = new SureClickListener(plugin);
        builder.setPositiveButton(sure, click);
        builder.show();
    }
}
