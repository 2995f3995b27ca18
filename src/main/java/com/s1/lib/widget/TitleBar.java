/*
 * Builds a title row entirely in code as a RelativeLayout. It holds a padded back ImageView pinned
 * to the left, a centred 18sp dark grey TextView, and a padded close ImageView pinned to the
 * right, each of them vertically centred. The constructor only lays out the three children. The
 * title text, both icons and both click listeners are filled in afterwards through the setters,
 * and the close icon or the whole bar can be hidden separately.
 */
package com.s1.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s1.lib.plugin.Plugin;
import com.s1.lib.utils.AppInfoUtils;

/**
 * A dialog's title row: a back icon on the left, the title in the middle and a close icon on the
 * right. The icons show nothing until their drawables are set.
 */
public class TitleBar extends RelativeLayout {

	private final ImageView back;
	private final TextView title;
	private final ImageView close;

	public TitleBar(Context context, Plugin plugin) {
		super(context);
		// Eight dp is converted to pixels once and reused as padding on all three children, which
		// makes each icon's tap area larger than its image.
		int padding = AppInfoUtils.dipToPx(context, 8.0F);

		back = new ImageView(context);
		back.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(back, backParams);

		title = new TextView(context);
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setPadding(0, padding, 0, padding);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title on the full width of the bar, whatever the sizes of
		// the two icons are.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(title, titleParams);

		close = new ImageView(context);
		close.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(close, closeParams);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setBackDrawable(Drawable drawable) {
		back.setImageDrawable(drawable);
	}

	public void setOnBackClickListener(OnClickListener listener) {
		back.setOnClickListener(listener);
	}

	public void setCloseIcon(Drawable drawable) {
		close.setImageDrawable(drawable);
	}

	public void setCloseListener(OnClickListener listener) {
		close.setOnClickListener(listener);
	}

	/**
	 * Shows or hides the close icon on the right.
	 */
	public void setRightVisibility(int visibility) {
		// Takes View.VISIBLE, INVISIBLE or GONE; the title keeps its centred place either way,
		// because its layout rule does not refer to the close icon.
		close.setVisibility(visibility);
	}

	/**
	 * Shows or hides the whole bar.
	 */
	public void setBarVisibility(int visibility) {
		// Applies to this RelativeLayout itself, so all three children are hidden or shown along
		// with it.
		setVisibility(visibility);
	}
}
