/*
 * The constructor builds the shared frame once; subclasses then append rows to the content column
 * through addText, addPasswordField and addButton, in the order they call them. The translucent
 * full-screen theme leaves the centred card as the only visible box, with the activity showing
 * around it. The card stacks the title bar, the account bar and a ScrollView holding the column,
 * so long content scrolls under the two fixed bars.
 */
package com.dornero.android.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.s1.lib.utils.AppInfoUtils;
import com.s1.lib.utils.LayoutParamsHelper;
import com.s1.lib.widget.TitleBar;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.widget.ClearableEditText;
import com.dornero.android.user.widget.ScreenSizeConfig;

/**
 * The frame the account-centre dialogs share with SettingPhoneDialog: a centred card on a
 * translucent screen with the title bar (back closes the dialog), the account bar and a scrolling
 * column that each dialog fills.
 */
abstract class AccountFrameDialog extends Dialog {

    /**
     * The host activity, used as the context of every view built here and in subclasses.
     */
    final Activity activity;
    final UserPlugin plugin;
    /**
     * Taken from the plugin at construction; it turns dp values into pixels for the paddings,
     * margins and heights below.
     */
    final DisplayHelper uiTool;
    /**
     * The vertical column inside the ScrollView, where subclasses put their rows.
     */
    final LinearLayout content;

    AccountFrameDialog(Activity activity, UserPlugin plugin, String title) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.plugin = plugin;
        this.uiTool = plugin.getUiTool();
        RelativeLayout root = new RelativeLayout(activity);
        setContentView(root);
        // ScreenSizeConfig supplies a fixed card width and height for each orientation, and the
        // landscape flag picks which pair the card gets.
        ScreenSizeConfig size = new ScreenSizeConfig(activity);
        boolean landscape = AppInfoUtils.isLandscape(activity);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundDrawable(plugin.getDrawable("dgc_window_bg.9.png"));
        // In landscape the card is landscapeWidth by landscapeHeight, otherwise portraitWidth by
        // portraitHeight.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
                landscape ? size.landscapeWidth : size.portraitWidth,
                landscape ? size.landscapeHeight : size.portraitHeight);
        // Centring the card in the full-screen root leaves an even translucent margin around it.
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(card, cardParams);

        TitleBar titleBar = new TitleBar(activity, plugin);
        titleBar.setTitle(title);
        titleBar.setBackDrawable(LayoutParamsHelper.createSelector(
                plugin.getDrawable("dgc_image_back_normal.png"),
                plugin.getDrawable("dgc_image_back_press.png")));
        // Back only dismisses the dialog; SkynetSettingsActivity finishes its activity from the
        // dismiss listener it sets.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Hiding the right side of the title bar leaves only the back control and the title.
        titleBar.setRightVisibility(View.GONE);
        card.addView(titleBar);
        AccountInfoLayout accountInfo = new AccountInfoLayout(activity);
        accountInfo.setBackgroundDrawable(plugin.getDrawable("dgc_bar_account_info.png"));
        // The account bar height goes through scaleToPx, while the other sizes in this class go
        // through dpToPx.
        card.addView(accountInfo, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, uiTool.scaleToPx(52.0F)));

        ScrollView scrollView = new ScrollView(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(uiTool.dpToPx(10.0F), uiTool.dpToPx(10.0F), uiTool.dpToPx(10.0F),
                uiTool.dpToPx(10.0F));
        scrollView.addView(content);
        // With MATCH_PARENT the ScrollView takes all the height left under the two bars.
        card.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A line of text in the column. */
    final TextView addText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        // The size is in sp, so it follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(0, uiTool.dpToPx(10.0F), 0, uiTool.dpToPx(10.0F));
        content.addView(view);
        return view;
    }

    /** A password field with its label above it. */
    final ClearableEditText addPasswordField(String label) {
        addText(label);
        ClearableEditText field = new ClearableEditText(activity);
        field.setClearDrawables(plugin.getDrawable("dgc_edit_clear.png"),
                plugin.getDrawable("dgc_edit_clear_action.png"));
        field.setSingleLine(true);
        // Adding the password variation to plain text masks the typed characters.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setBackgroundDrawable(plugin.getDrawable("dgc_item_bg_normal.9.png"));
        content.addView(field);
        return field;
    }

    /** A full-width button. */
    final Button addButton(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundDrawable(LayoutParamsHelper.createSelector(
                plugin.getDrawable("dgc_confirm_btn_normal.9.png"),
                plugin.getDrawable("dgc_confirm_btn_press.9.png")));
        button.setOnClickListener(listener);
        // Each button spans the column and is 44 dp tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, uiTool.dpToPx(44.0F));
        // The 10 dp top margin keeps consecutive buttons apart from each other and from the row
        // above.
        params.topMargin = uiTool.dpToPx(10.0F);
        content.addView(button, params);
        return button;
    }
}
