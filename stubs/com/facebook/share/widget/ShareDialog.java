// Stand-in for the Facebook Android SDK's ShareDialog (4.x): the share screen posts the link at
// once and answers through the registered CallbackManager (see CallbackManager); the links shown
// are kept in SHOWN.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareDialog {

    /** Facebook's request code of the share screen. */
    private static final int REQUEST_CODE = 64207;

    public static final List<ShareLinkContent> SHOWN = new CopyOnWriteArrayList<ShareLinkContent>();

    private final Activity activity;
    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        this.callbackManager = callbackManager;
        callbackManager.register(REQUEST_CODE, callback, data -> data.getStringExtra("post_id"));
    }

    public void show(ShareLinkContent content) {
        SHOWN.add(content);
        callbackManager.open(activity, REQUEST_CODE, new Intent().putExtra("post_id", "post" + SHOWN.size()));
    }
}
