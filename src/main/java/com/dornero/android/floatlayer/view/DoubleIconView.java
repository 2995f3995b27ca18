/*
 * Vertical, centered, clickable LinearLayout that stacks two ImageViews: a 32x32 dp icon above a
 * 26x13 dp label, each centered horizontally. Both drawables are given once through the
 * constructor, and nothing here swaps them later.
 */
package com.dornero.android.floatlayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.s1.lib.utils.AppInfoUtils;

public final class DoubleIconView extends LinearLayout {
    private Drawable iconDrawable;
    private ImageView iconView;
    private Drawable labelDrawable;
    private ImageView labelView;

    public DoubleIconView(Context context, Drawable icon, Drawable label) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(true);
        this.iconDrawable = icon;
        this.labelDrawable = label;

        // Sizes are given in dp and converted to pixels, so the icon keeps the same physical size
        // on screens of different density.
        int width = AppInfoUtils.dipToPx(context, 32.0F);
        int height = AppInfoUtils.dipToPx(context, 32.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.iconView = new ImageView(context);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The drawable is set as the background, not the image source, so FIT_XY has no effect on
        // it; the fixed layout size stretches it instead.
        this.iconView.setBackgroundDrawable(this.iconDrawable);
        addView(this.iconView, params);

        width = AppInfoUtils.dipToPx(context, 26.0F);
        height = AppInfoUtils.dipToPx(context, 13.0F);
        // A fresh params object is needed because addView keeps the previous one for iconView.
        params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.labelView = new ImageView(context);
        this.labelView.setBackgroundDrawable(this.labelDrawable);
        this.labelView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.labelView, params);
    }
}
