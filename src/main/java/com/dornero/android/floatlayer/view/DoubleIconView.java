package com.dornero.android.floatlayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.s1.lib.utils.AppInfoUtils;

public final class DoubleIconView extends LinearLayout {
    private Drawable iconDrawable;
    private ImageView iconView;
    private Drawable labelDrawable;
    private ImageView labelView;

    public DoubleIconView(Context context, Drawable drawable1, Drawable drawable2) {
        super(context);
        setOrientation(1);
        setGravity(17);
        setBackgroundColor(0);
        setClickable(true);
        this.iconDrawable = drawable1;
        this.labelDrawable = drawable2;

        int width = AppInfoUtils.dipToPx(context, 32.0F);
        int height = AppInfoUtils.dipToPx(context, 32.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = 1;
        this.iconView = new ImageView(context);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconView.setBackgroundDrawable(this.iconDrawable);
        addView(this.iconView, params);

        width = AppInfoUtils.dipToPx(context, 26.0F);
        height = AppInfoUtils.dipToPx(context, 13.0F);
        params = new LinearLayout.LayoutParams(width, height);
        params.gravity = 1;
        this.labelView = new ImageView(context);
        this.labelView.setBackgroundDrawable(this.labelDrawable);
        this.labelView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.labelView, params);
    }
}
