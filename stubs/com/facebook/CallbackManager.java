// Stand-in for the Facebook Android SDK's CallbackManager (4.x): the Facebook screens (login,
// share) answer the activity that opened them through onActivityResult, which the activity hands
// to this manager; it calls the callback registered for that request code. The stand-in's
// screens answer by themselves on the main looper (OK with their data) unless the activity got
// a result for them first (RESULT_CANCELED cancels, an "error" extra fails) or has finished.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CallbackManager {

    /** Makes the success result of a screen from its answer's data. */
    public interface ResultMaker {
        Object make(Intent data);
    }

    private final Map<Integer, FacebookCallback> callbacks = new HashMap<Integer, FacebookCallback>();
    private final Map<Integer, ResultMaker> makers = new HashMap<Integer, ResultMaker>();
    private final Set<Integer> open = new HashSet<Integer>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(int requestCode, FacebookCallback callback, ResultMaker maker) {
        callbacks.put(requestCode, callback);
        makers.put(requestCode, maker);
    }

    /**
     * Opens the screen of requestCode over activity; it answers OK with data unless answered
     * before or the activity has finished.
     */
    public void open(final Activity activity, final int requestCode, final Intent data) {
        open.add(requestCode);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    onActivityResult(requestCode, Activity.RESULT_OK, data);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback callback = callbacks.get(requestCode);
        if (callback == null || !open.remove(requestCode)) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data != null && data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else {
            callback.onSuccess(makers.get(requestCode).make(data));
        }
        return true;
    }
}
