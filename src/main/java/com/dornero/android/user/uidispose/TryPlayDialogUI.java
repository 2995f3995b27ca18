/*
 * Fills a given dialog with the trial-play prompt, which offers to bind a phone or to continue.
 * show stores the handler and PluginResult in fields that the listeners read. Continue and back
 * both pass the result to the handler and dismiss. The bind button and the link inside the prompt
 * text both open BindingPhoneDialog with the handler and result. The prompt is two resource
 * strings joined, with the second styled as a clickable link.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.s1.lib.internal.ResourceManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

public final class TryPlayDialogUI {
	ResourceManager resourceManager;
	private LoginDialogAction.LoginDialogListener dialogListener;
	private DisplayHelper displayHelper = null;
	Activity activity;
	Dialog dialog = null;
	/**
	 * Set with result by show; back and continue deliver result to it, and both bind routes hand
	 * the pair to BindingPhoneDialog.
	 */
	PluginResultHandler handler = null;
	PluginResult result = null;

	public final void show(Activity activity, ResourceManager resourceManager,
			PluginResultHandler handler, PluginResult result, Dialog dialog) {
		this.activity = activity;
		this.resourceManager = resourceManager;
		this.dialogListener = LoginDialogAction.getInstance(
				UserPlugin.getInstance()).getListener();
		this.handler = handler;
		this.result = result;
		this.dialog = dialog;
		this.dialog.setContentView(ResourceUtil.getResId(activity.getPackageName(),
				"layout", "dgc_tryplay_dialog_panel"));

		dialog.setCancelable(true);

		// 设置提示内容的多文本
		TextView tsnr = (TextView) this.dialog.findViewById(ResourceUtil.getResId(
				activity.getPackageName(), "id", "dgc_try_tsnr"));
		String preText = this.activity.getResources().getString(ResourceUtil.getResId(
				activity.getPackageName(), "string", "dgc_string_swtsnr"));
		String linkText = this.activity.getResources().getString(ResourceUtil.getResId(
				activity.getPackageName(), "string", "dgc_string_bdndsj"));
		// Example: a 10-character preText and a 4-character linkText give the first colour span
		// over 0 to 10 and the link and its colour over 10 to 14.
		SpannableString ss = new SpannableString(preText + linkText);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
				preText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The link covers only linkText and opens BindingPhoneDialog with the same arguments as
		// the bind button.
		ss.setSpan(new BindPhoneLinkSpan(), preText.length(),
				preText.length() + linkText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// This colour span is EXCLUSIVE_INCLUSIVE, so text inserted at its end would take the link
		// colour; the other two spans are exclusive at both ends.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3384dd")),
				preText.length(), preText.length() + linkText.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		tsnr.setText(ss);
		// LinkMovementMethod routes taps to the ClickableSpan; without it the link text would not
		// react.
		tsnr.setMovementMethod(LinkMovementMethod.getInstance());
		// 按下后退键直接回调
		this.dialog.setOnKeyListener(new TryPlayBackKeyListener(this));
		// 绑定手机
		((Button) this.dialog.findViewById(ResourceUtil.getResId(
				this.activity.getPackageName(), "id", "dgc_try_bdsj")))
				.setOnClickListener(new TryPlayBindPhoneClickListener(this));
		// 继续
		((Button) this.dialog.findViewById(ResourceUtil.getResId(
				this.activity.getPackageName(), "id", "dgc_try_jx")))
				.setOnClickListener(new TryPlayContinueClickListener(this));
	}

	/**
	 * Rewires the back, bind and continue listeners on the current dialog without rebuilding the
	 * prompt text; show must have set the fields first.
	 */
	private void bindViews() {
		// 按下后退键直接回调
		dialog.setOnKeyListener(new TryPlayBackKeyListener(this));
		// 绑定手机
		((Button) dialog.findViewById(ResourceUtil.getResId(
				activity.getPackageName(), "id", "dgc_try_bdsj")))
				.setOnClickListener(new TryPlayBindPhoneClickListener(this));
		// 继续
		((Button) dialog.findViewById(ResourceUtil.getResId(
				activity.getPackageName(), "id", "dgc_try_jx")))
				.setOnClickListener(new TryPlayContinueClickListener(this));
	}

	/**
	 * An inner class, so onClick reads the enclosing object's activity, resourceManager, dialog,
	 * handler and result; the one onClick serves both ClickableSpan and View.OnClickListener.
	 */
	final class BindPhoneLinkSpan extends ClickableSpan implements
			View.OnClickListener {
		@Override
		public final void onClick(View view) {
			new BindingPhoneDialog().init(activity, resourceManager, dialog, "",
					handler, result);
		}
	}
}
