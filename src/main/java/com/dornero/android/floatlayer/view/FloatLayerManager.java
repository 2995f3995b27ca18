package com.dornero.android.floatlayer.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dornero.android.floatlayer.config.FloatLayerConfig;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Puts the float layer over an activity's content and takes it off again: one layer per
 * activity, whose button opens the customer service. May be called from any thread; the views
 * change on the main thread.
 */
public final class FloatLayerManager {

    private static FloatLayerManager instance;

    private final FloatLayerConfig config;
    private final Map<Activity, FloatLayerView> layers = new WeakHashMap<Activity, FloatLayerView>();

    private FloatLayerManager(Activity activity) {
        config = new FloatLayerConfig(activity.getApplicationContext());
    }

    public static synchronized FloatLayerManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatLayerManager(activity);
        }
        return instance;
    }

    /**
     * Shows the layer unless it is up already. Without ignoreConfig, only when the SDK config
     * lets the float layer show.
     */
    public void show(final Activity activity, boolean ignoreConfig) {
        if (!ignoreConfig && !config.isShowEnabled()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (layers.containsKey(activity)) {
                return;
            }
            FloatLayerView layer = new FloatLayerView(activity, config);
            layer.setClickCallback(new OnlineServiceClickListener(this, activity));
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            layers.put(activity, layer);
        });
    }

    public void hide(final Activity activity) {
        activity.runOnUiThread(() -> {
            FloatLayerView layer = layers.remove(activity);
            if (layer != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        });
    }
}
