/*
 * Builds a drop-down selector row: a prefix label, a non-editable field showing the chosen item,
 * and an arrow on the right. Tapping the arrow builds the popup list on first use and shows it
 * under the row. Tapping an item writes its text into the field, records its index in position and
 * closes the popup. getPosition and getText read that state back, and setPendingIndex(-1) or
 * setFixedText change whether the field can be typed in or reopened.
 */
package com.s1.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.s1.lib.plugin.Plugin;

public final class SelectBox extends RelativeLayout {

	/**
	 * Must hold at least one entry, because initViews reads index 0. Each entry becomes one popup
	 * row, and listeners look it up by index.
	 */
	String[] items;

	Plugin plugin;

	/**
	 * Starts at 0 to match items[0], which the field shows first. Only an item click changes it,
	 * so typing or setFixedText leave it as it was.
	 */
	int position = 0;

	/**
	 * Only the value -1 has a visible effect here: it enables the field for free typing.
	 */
	private Integer pendingIndex;

	EditText input;
	com.s1.lib.utils.LayoutParamsHelper converter;
	private ImageView arrow;
	private int textSize;
	private String hint = "";
	/**
	 * Stays null until the first showDropdown and is then reused, so the rows reflect items as
	 * they were when it was first opened.
	 */
	PopupWindow popup;
	LinearLayout list;

	private SelectBox(Context context) {
		super(context);
	}

	public SelectBox(Context context, Plugin plugin, String prefix, String[] items, Drawable arrowDrawable) {
		super(context);
		this.items = items;
		this.plugin = plugin;
		this.converter = new com.s1.lib.utils.LayoutParamsHelper(context);
		// This is set before initViews because initViews reads it for both the label and the
		// field.
		this.textSize = 15;
		initViews(prefix, arrowDrawable);
	}

	private void initViews(String prefix, Drawable arrowDrawable) {
		this.setBackgroundDrawable(com.s1.lib.utils.LayoutParamsHelper.createSelector(
				plugin.getDrawable("dgc_item_bg_normal.9.png"),
				plugin.getDrawable("dgc_item_bg_press.9.png")));

		// paddingleft content
		this.setPadding(converter.dpToPx(10), 0, 0, 0);
		{
			// textview
			TextView textView = new TextView(getContext());
			// Ids 100 and 200 let the field's RIGHT_OF and LEFT_OF rules place it between the
			// label and the arrow. RelativeLayout resolves them at layout time, so the arrow may
			// be added later.
			textView.setId(100);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			textView.setText(prefix);
			RelativeLayout.LayoutParams lpForText = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpForText.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(textView, lpForText);

			input = new EditText(getContext());

			input.setTextColor(Color.BLACK);
			input.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			input.setText(this.items[0]);
			input.setSingleLine(true);
			// Disabled, the field shows the selection but cannot be typed in until
			// setPendingIndex(-1) enables it.
			input.setEnabled(false);

			input.setBackgroundColor(Color.TRANSPARENT);
			input.setPadding(converter.dpToPx(5),converter.dpToPx(3),0,0);

			RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			inputParams.addRule(RelativeLayout.CENTER_VERTICAL);
			inputParams.addRule(RelativeLayout.RIGHT_OF, 100);
			inputParams.addRule(RelativeLayout.LEFT_OF, 200);
			addView(input, inputParams);

			arrow = new ImageView(getContext());
			arrow.setId(200);
			arrow.setImageDrawable(arrowDrawable);
			// A 68dp-wide, full-height arrow on the right edge is the touch target that opens the
			// list.
			LayoutParams lpForArrow = new RelativeLayout.LayoutParams(converter
					.dpToPx(68), LayoutParams.FILL_PARENT);
			lpForArrow.addRule(RelativeLayout.CENTER_VERTICAL);
			lpForArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(arrow, lpForArrow);
			arrow.setOnClickListener(new ArrowClickListener(this));
		}
	}

	private void showDropdown() {
		// The popup is built once. Its width is taken from getMeasuredWidth at the first open and
		// then kept, and its height is fixed at 300dp, with the ScrollView handling longer lists.
		if (popup == null) {
			ScrollView scroll = new ScrollView(this.getContext());
			list = new LinearLayout(getContext());
			list.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < items.length; i++) {
				// item
				TextView item = new TextView(getContext());
				item.setText(items[i]);
				item.setTextColor(Color.parseColor("#333333"));
				item.setGravity(Gravity.CENTER);
				item.setPadding(0, converter.dpToPx(10), 0, converter.dpToPx(10));
				item.setOnClickListener(new ItemClickListener(this, i));
				list.addView(item);

				// divider
				{
					ImageView divider = new ImageView(getContext());
					divider.setBackgroundColor(Color.parseColor("#ffe1dfdf"));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, 2);
					list.addView(divider, lp);
				}
			}

			scroll.addView(list);

			popup = new PopupWindow(scroll, getMeasuredWidth(),
					converter.dpToPx(300), true);
			// The popup takes focus and accepts outside touches, and the background set next is
			// what lets PopupWindow treat a tap outside as a dismissal.
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			popup.setBackgroundDrawable(plugin
					.getDrawable("dgc_drop_bg.9.png"));
		}

		popup.showAsDropDown(this);
	}

	/**
	 * Builds the same row and divider as the loop in showDropdown, for items[index]. list is null
	 * until showDropdown has run, so calling this earlier throws a NullPointerException.
	 */
	private void addItem(int index) {
		TextView item = new TextView(getContext());
		item.setText(items[index]);
		item.setTextColor(Color.parseColor("#333333"));
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, converter.dpToPx(10), 0, converter.dpToPx(10));
		item.setOnClickListener(new ItemClickListener(this, index));
		list.addView(item);

		// divider
		{
			ImageView divider = new ImageView(getContext());
			divider.setBackgroundColor(Color.parseColor("#ffe1dfdf"));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 2);
			list.addView(divider, lp);
		}
	}

	private void dismissDropdown() {
		// Does nothing before the first open, because popup is still null then.
		if (popup != null)
			popup.dismiss();
	}

	public final int getPosition() {
		return position;
	}

	public final String getText() {
		return input.getText().toString();
	}

	public final void setPendingIndex(int pendingIndex) {
		this.pendingIndex = pendingIndex;
		// -1 switches the field to free typing; any other value is only stored.
		if (pendingIndex == -1) {
			input.setEnabled(true);
		}
	}

	public final void setHint(String hint) {
		// Only the field is updated; the EditText's own hint is not set here.
		this.hint = hint;
	}

	public final void setFixedText(String text) {
		// Hiding the arrow removes the only way to open the popup. position is left as it was, so
		// getPosition still reports the last chosen index.
		arrow.setVisibility(GONE);
		input.setText(text);
		input.setEnabled(false);
	}
	
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Any failure is swallowed and simply leaves the keyboard showing.
		try {
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}

	static final class ItemClickListener implements OnClickListener {

		final int index;
		final SelectBox box;

		ItemClickListener(SelectBox selectBox, int index) {
			this.box = selectBox;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// The keyboard can only be up while the field is editable, so it is hidden only in
			// that case.
			if (box.input.isEnabled()) {
				box.hideKeyboard();
			}
			// Picking an item returns the field to read-only mode, even after setPendingIndex(-1).
			box.input.setEnabled(false);
			box.input.setText(box.items[index]);
			box.input.setHint("");
			// For example, tapping the third row gives index 2, so position becomes 2 and the text
			// becomes items[2].
			box.position = index;
			box.dismissDropdown();
		}
	}

	static final class ArrowClickListener implements OnClickListener {

		final SelectBox box;

		ArrowClickListener(SelectBox selectBox) {
			this.box = selectBox;
		}

		@Override
		public void onClick(View v) {
			box.showDropdown();
		}

	}
}
