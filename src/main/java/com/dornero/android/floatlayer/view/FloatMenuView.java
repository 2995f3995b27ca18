package com.dornero.android.floatlayer.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dornero.android.floatlayer.impl.FloatLayerPlugin;
import com.s1.lib.utils.AppInfoUtils;

/**
 * The float button with a menu; FloatClickListener takes its taps. button opens the menu
 * (rebuildLayout(true)). The open menu has two entries, each a frame holding an icon button, a
 * DoubleIconView (icon and label) and a second button: normal (normalLayout, normalButton,
 * normalIcon, closeButton) and edge (edgeLayout, edgeButton, edgeIcon, edgeIconButton). A tap on
 * an entry closes the menu while a clickCallback is set, and tells it which item was tapped.
 */
public final class FloatMenuView extends LinearLayout {

    /** The menu's owner: item 1 normal, 2 edge, 3 normal icon or close, 4 edge icon. */
    public interface MenuCallback {
        void onMenuClick(int item);
    }

    MenuCallback clickCallback;
    Button button;
    LinearLayout normalLayout;
    Button normalButton;
    DoubleIconView normalIcon;
    Button closeButton;
    LinearLayout edgeLayout;
    Button edgeButton;
    DoubleIconView edgeIcon;
    Button edgeIconButton;

    private final FloatClickListener listener = new FloatClickListener(this);

    public FloatMenuView(Context context, MenuCallback callback) {
        super(context);
        setOrientation(HORIZONTAL);
        clickCallback = callback;
        button = newButton("dgc_float_view_normal.png");
        rebuildLayout(false);
    }

    /** Closed: the button alone; open: the button and the two entries after it. */
    void rebuildLayout(boolean open) {
        removeAllViews();
        int size = AppInfoUtils.dipToPx(getContext(), 48.0F);
        addView(button, size, size);
        if (open) {
            normalLayout = newEntry(normalButton = newButton("dgc_float_view_normal.png"),
                    normalIcon = newIcon("top.png"), closeButton = newButton("bottom.png"));
            edgeLayout = newEntry(edgeButton = newButton("left.png"),
                    edgeIcon = newIcon("right.png"), edgeIconButton = newButton("bottom.png"));
        }
    }

    private LinearLayout newEntry(Button iconButton, DoubleIconView icon, Button second) {
        LinearLayout entry = new LinearLayout(getContext());
        entry.setOnClickListener(listener);
        int size = AppInfoUtils.dipToPx(getContext(), 40.0F);
        entry.addView(iconButton, size, size);
        entry.addView(icon);
        entry.addView(second, size, size);
        addView(entry);
        return entry;
    }

    private DoubleIconView newIcon(String image) {
        DoubleIconView icon = new DoubleIconView(getContext(),
                FloatLayerPlugin.getInstance().getDrawable(image),
                FloatLayerPlugin.getInstance().getDrawable(image));
        icon.setOnClickListener(listener);
        return icon;
    }

    private Button newButton(String image) {
        Button b = new Button(getContext());
        b.setBackgroundDrawable(FloatLayerPlugin.getInstance().getDrawable(image));
        b.setOnClickListener(listener);
        return b;
    }
}
