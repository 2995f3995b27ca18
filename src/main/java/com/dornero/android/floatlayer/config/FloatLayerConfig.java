package com.dornero.android.floatlayer.config;

import android.content.Context;

import com.s1.lib.internal.PrefsStore;

/**
 * The float layer's settings in the SDK config (skynet/config.properties): whether the game shows
 * it unasked (float_layer_show), the button's first position in percent of the screen
 * (float_layer_x, float_layer_y) and whether the player may drag it (float_layer_drag).
 */
public class FloatLayerConfig {

    private final PrefsStore config;

    public FloatLayerConfig(Context context) {
        config = PrefsStore.getInstance(context);
    }

    public boolean isShowEnabled() {
        return !"false".equals(config.getValue("float_layer_show"));
    }

    public int getDefaultXPercent() {
        return percent("float_layer_x", 0);
    }

    public int getDefaultYPercent() {
        return percent("float_layer_y", 30);
    }

    public boolean isDragEnabled() {
        return !"false".equals(config.getValue("float_layer_drag"));
    }

    private int percent(String key, int byDefault) {
        String value = config.getValue(key);
        return value == null ? byDefault : Integer.parseInt(value.trim());
    }
}
