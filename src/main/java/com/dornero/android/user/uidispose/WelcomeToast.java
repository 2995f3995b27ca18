/*
 * Builds a custom Toast that welcomes the user back with a logo, the user name and a localized
 * welcome string. The constructor takes the user helper, display helper and resource manager from
 * the UserPlugin singleton and positions the toast by screen orientation. It then lays out a
 * padded background panel that holds one horizontal row. The private methods repeat parts of the
 * constructor: updateGravity redoes the positioning, rebuildView rebuilds the whole panel as a new
 * view, and buildContent rebuilds only the row inside the current panel.
 */
package com.dornero.android.user.uidispose;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.s1.lib.utils.AppInfoUtils;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.impl.UserPlugin;

public final class WelcomeToast extends Toast {
	protected com.s1.lib.internal.ResourceManager resourceManager;
	private com.dornero.android.user.impl.UserHelper userHelper;
	/**
	 * Set to 15 in the constructor and applied in sp to both text views.
	 */
	private int textSize;
	private Context context;
	private com.dornero.android.user.util.DisplayHelper uiTool = null;
	private UserPlugin userPlugin;
	private String tag = "WelcomePage";
	private String username;
	private LinearLayout panel;
	private int duration = 30000;

	public WelcomeToast(Context context, String username) {
		super(context);

		this.context = context;
		userPlugin = UserPlugin.getInstance();
		userHelper = userPlugin.getUserHelper();
		uiTool = userPlugin.getUiTool();
		// uiTool is used for every dp conversion below, so getUiTool() must not return null.
		resourceManager = userPlugin.getResourceManager();

		textSize = 15;
		this.username = username;

		setDuration(duration);

		boolean isPortrait = AppInfoUtils.isPortrait(this.context);
		// Gravity 49 is TOP | CENTER_HORIZONTAL. The y offset places the toast 110 dp from the top
		// in portrait and 220 dp in landscape.
		if (isPortrait) {
			// 竖屏显示欢迎
			setGravity(49, 0, uiTool.dpToPx(110));
		} else {
			// 横屏显示欢迎
			setGravity(49, 0, uiTool.dpToPx(220));
		}
		panel = new LinearLayout(this.context);
		panel.setBackgroundResource(ResourceUtil.getResourceId(
				this.context.getPackageName(), "drawable",
				"dgc_main_panl_background"));
		panel.setPadding(uiTool.dpToPx(15), uiTool.dpToPx(15), uiTool.dpToPx(15),
				uiTool.dpToPx(15));
		// setView takes the panel itself, so the row added to it afterwards still appears in the
		// toast.
		setView(panel);

		if (panel != null)
			panel.removeAllViews();

		LinearLayout row = new LinearLayout(this.context);
		// 17 is Gravity.CENTER, which centres the logo and both texts inside the fixed 400 x 55 dp
		// row.
		row.setGravity(17);
		panel.addView(row, new LinearLayout.LayoutParams(uiTool.dpToPx(400), uiTool
				.dpToPx(55)));

		ImageView logo = new ImageView(this.context);
		logo.setBackgroundDrawable(resourceManager
				.getDrawable("dgc_tw_icon_logo.png"));
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				uiTool.dpToPx(46), uiTool.dpToPx(46));
		row.addView(logo, logoParams);

		TextView nameText = new TextView(this.context);
		// A null username falls back to the user helper's stored name; an empty string is shown as
		// it is.
		if (this.username != null) {
			nameText.setText(this.username);
		} else {
			nameText.setText(userHelper.getUsername());
		}
		nameText.setTextColor(Color.parseColor("#419616"));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				-2, -2);
		nameParams.leftMargin = uiTool.dpToPx(10);
		row.addView(nameText, nameParams);

		TextView welcomeText = new TextView(this.context);
		String welcome = userPlugin.getString("dgc_welcome_back");
		welcomeText.setText(welcome);
		welcomeText.setTextColor(Color.parseColor("#919191"));
		welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		LinearLayout.LayoutParams welcomeParams = new LinearLayout.LayoutParams(
				-2, -2);
		welcomeParams.leftMargin = uiTool.dpToPx(15);
		row.addView(welcomeText, welcomeParams);
	}

	/**
	 * Re-reads the orientation and applies the same top-centre gravity and offsets as the
	 * constructor.
	 */
	private void updateGravity() {
		boolean isPortrait = AppInfoUtils.isPortrait(this.context);
		if (isPortrait) {
			setGravity(49, 0, uiTool.dpToPx(110));
		} else {
			setGravity(49, 0, uiTool.dpToPx(220));
		}
	}

	/**
	 * Builds a new panel, sets it as the toast's view and fills it the way the constructor does.
	 * The previous panel is replaced, not cleared.
	 */
	private void rebuildView() {
		// 重建消息提醒框
		panel = new LinearLayout(context);
		panel.setBackgroundResource(ResourceUtil.getResourceId(context.getPackageName(),
				"drawable", "dgc_main_panl_background"));
		panel.setPadding(uiTool.dpToPx(15), uiTool.dpToPx(15), uiTool.dpToPx(15), uiTool.dpToPx(15));
		setView(panel);

		if (panel != null)
			panel.removeAllViews();

		LinearLayout row = new LinearLayout(context);
		row.setGravity(17);
		panel.addView(row, new LinearLayout.LayoutParams(uiTool.dpToPx(400), uiTool
				.dpToPx(55)));

		ImageView logo = new ImageView(context);
		logo.setBackgroundDrawable(resourceManager
				.getDrawable("dgc_tw_icon_logo.png"));
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				uiTool.dpToPx(46), uiTool.dpToPx(46));
		row.addView(logo, logoParams);

		TextView nameText = new TextView(context);
		if (username != null) {
			nameText.setText(username);
		} else {
			nameText.setText(userHelper.getUsername());
		}
		nameText.setTextColor(Color.parseColor("#419616"));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				-2, -2);
		nameParams.leftMargin = uiTool.dpToPx(10);
		row.addView(nameText, nameParams);

		TextView welcomeText = new TextView(context);
		String welcome = userPlugin.getString("dgc_welcome_back");
		welcomeText.setText(welcome);
		welcomeText.setTextColor(Color.parseColor("#919191"));
		welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		LinearLayout.LayoutParams welcomeParams = new LinearLayout.LayoutParams(
				-2, -2);
		welcomeParams.leftMargin = uiTool.dpToPx(15);
		row.addView(welcomeText, welcomeParams);
	}

	/**
	 * Clears the current panel and adds a fresh row to it without calling setView. The toast keeps
	 * showing the same panel, which the constructor has already set.
	 */
	private void buildContent() {
		if (panel != null)
			panel.removeAllViews();

		LinearLayout row = new LinearLayout(context);
		row.setGravity(17);
		panel.addView(row, new LinearLayout.LayoutParams(uiTool.dpToPx(400), uiTool
				.dpToPx(55)));

		ImageView logo = new ImageView(context);
		logo.setBackgroundDrawable(resourceManager
				.getDrawable("dgc_tw_icon_logo.png"));
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				uiTool.dpToPx(46), uiTool.dpToPx(46));
		row.addView(logo, logoParams);

		TextView nameText = new TextView(context);
		if (username != null) {
			nameText.setText(username);
		} else {
			nameText.setText(userHelper.getUsername());
		}
		nameText.setTextColor(Color.parseColor("#419616"));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				-2, -2);
		nameParams.leftMargin = uiTool.dpToPx(10);
		row.addView(nameText, nameParams);

		TextView welcomeText = new TextView(context);
		String welcome = userPlugin.getString("dgc_welcome_back");
		welcomeText.setText(welcome);
		welcomeText.setTextColor(Color.parseColor("#919191"));
		welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		LinearLayout.LayoutParams welcomeParams = new LinearLayout.LayoutParams(
				-2, -2);
		welcomeParams.leftMargin = uiTool.dpToPx(15);
		row.addView(welcomeText, welcomeParams);
	}
}
