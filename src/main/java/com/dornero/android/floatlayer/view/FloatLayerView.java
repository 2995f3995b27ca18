/*
 * Draws a draggable floating button over an activity, which collapses onto a screen edge when
 * idle. The layer covers the whole screen, and its one child container holds a single button. The
 * view starts as a small edge tab. Tapping the tab expands it to the full button, and MSG_HIDE on
 * the main-thread handler collapses it again after HIDE_DELAY_MS. A drag taken over by
 * onInterceptTouchEvent moves the container in onTouchEvent. On release, snapToEdge picks the
 * nearest edge, animates there and saves the spot in SharedPreferences, so the next layout for
 * that activity starts from it.
 */
package com.dornero.android.floatlayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.s1.lib.utils.AppInfoUtils;
import com.dornero.android.floatlayer.config.FloatLayerConfig;
import com.dornero.android.floatlayer.impl.FloatLayerPlugin;

public final class FloatLayerView extends AbsoluteLayout {
	/**
	 * Delay in milliseconds before a shown full button collapses to its edge tab; it applies after
	 * a normal-button click and after expanding from the edge.
	 */
	static final int HIDE_DELAY_MS = 3000;
	/**
	 * Message code the handler treats as a collapse request; removeMessages with this code cancels
	 * a pending collapse.
	 */
	static final int MSG_HIDE = 205;

	private Activity activity;
	/**
	 * Side in pixels of the button square on screen: normalSize in normal mode and edgeSize in
	 * edge mode. Clamping, hit tests and snapping all use it.
	 */
	int currentSize;
	private int normalSize;
	private int edgeSize;
	/**
	 * Edge the tab sits on, as layoutEdge and snapToEdge place it: 1 is the left edge (x 0), 2 the
	 * right edge (x width minus size), 3 the top edge (y 0) and 4 the bottom edge (y height minus
	 * size).
	 */
	private int edgePosition = 1;
	/**
	 * True while the edge tab is shown; it starts true because init builds the edge layout first.
	 */
	private boolean edgeMode = true;
	private Drawable backgroundDrawable;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private FloatLayerPlugin plugin;
	private FloatLayerConfig config;
	/**
	 * The one child of this layer after each rebuild; drags move it and snapping animates it.
	 */
	RelativeLayout container;
	/**
	 * The button inside container; its on-screen location drives hit tests and edge choice.
	 */
	Button button;
	/**
	 * These ids tell the two layouts and their buttons apart; clickListener dispatches on the
	 * button ids.
	 */
	private static int NORMAL_LAYOUT_ID = 201;
	private static int EDGE_LAYOUT_ID = 202;
	static int NORMAL_BUTTON_ID = 203;
	static int EDGE_BUTTON_ID = 204;
	/**
	 * Holds drag_x_ and drag_y_ keys suffixed with the activity class name, so each activity class
	 * keeps its own position.
	 */
	SharedPreferences prefs;

	/**
	 * System touch slop in pixels. Only half of it is used, as the release threshold for snapping.
	 */
	private int touchSlop;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN inside the button, compared against the
	 * release point.
	 */
	private float touchDownRawX;
	private float touchDownRawY;

	private ClickCallback clickCallback;

	public interface ClickCallback {
		public void onFloatClick();
	}

	public final void setClickCallback(ClickCallback callback) {
		this.clickCallback = callback;
	}

	/**
	 * Does nothing without a callback. Otherwise it notifies the callback and removes any pending
	 * MSG_HIDE before queuing a new one, so the collapse timer restarts rather than stacking.
	 */
	public final void scheduleHide() {
		if (clickCallback != null) {
			clickCallback.onFloatClick();
			handler.removeMessages(MSG_HIDE);
			handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
		}
	}

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View btnView) {
			// The full button reports a click. The edge tab instead expands to the full button,
			// which collapses again after HIDE_DELAY_MS.
			if (btnView.getId() == NORMAL_BUTTON_ID) {
				scheduleHide();
			} else if (btnView.getId() == EDGE_BUTTON_ID) {
				rebuildLayout(false);
				handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
			}
		}
	};

	/**
	 * Bound to the main looper, so the delayed collapse rebuilds views on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE:
				rebuildLayout(true);
				break;
			}
		}
	};

	private FloatLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	private FloatLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public FloatLayerView(Context context, FloatLayerConfig config) {
		super(context);
		// The context must be an Activity. Both it and config are set before init because init
		// reads prefs and the config's default position.
		this.activity = (Activity) context;
		this.config = config;
		this.setId(100);
		this.init();
	}

	private void init() {
		plugin = FloatLayerPlugin.getInstance();
		prefs = this.activity.getSharedPreferences("float_layer", Context.MODE_PRIVATE);

		ViewConfiguration configuration = ViewConfiguration.get(this.activity);
		touchSlop = configuration.getScaledTouchSlop();
		// 48 dp for the full button and 40 dp for the edge tab, converted to pixels for this
		// display.
		this.normalSize = AppInfoUtils.dipToPx(this.activity, 48.0F);
		this.edgeSize = AppInfoUtils.dipToPx(this.activity, 40.0F);

		// get screen size
		WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// The screen size bounds every clamp and the diagonal edge test.
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();

		// The layer covers the whole screen from the origin, so child coordinates are positions
		// within the screen-sized area.
		AbsoluteLayout.LayoutParams arl = new AbsoluteLayout.LayoutParams(
				screenWidth, screenHeight, 0, 0);

		this.setLayoutParams(arl);

		// Fully transparent, so only the button shows over the activity.
		setBackgroundColor(Color.parseColor("#00000000"));
		this.backgroundDrawable = this.plugin
				.getDrawable("dgc_float_view_normal.png");
		// The view starts collapsed on an edge.
		this.layoutEdge();
	}

	private void refreshDrawable() {
		this.backgroundDrawable = this.plugin
				.getDrawable("dgc_float_view_normal.png");
	}

	private void layoutNormal() {
		// Builds container, then a FrameLayout, then a Button that fills a centered currentSize
		// square.
		currentSize = normalSize;
		container = new RelativeLayout(activity);
		container.setId(NORMAL_LAYOUT_ID);

		FrameLayout parent = new FrameLayout(activity);

		Button b = new Button(activity);
		this.button = b;
		b.setBackgroundDrawable(backgroundDrawable);
		b.setId(NORMAL_BUTTON_ID);
		b.setOnClickListener(clickListener);
		parent.addView(b, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		RelativeLayout.LayoutParams parentLayout = new RelativeLayout.LayoutParams(
				currentSize, currentSize);
		parentLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		container.addView(parent, parentLayout);

		// With nothing saved, the default is the config's percentage of the screen; for example,
		// 10% of 1080 px gives 108 px.
		int left = prefs.getInt("drag_x_" + this.activity.getClass().getName(),
				this.config.getDefaultXPercent() * screenWidth / 100);
		int top = prefs.getInt("drag_y_" + this.activity.getClass().getName(),
				this.config.getDefaultYPercent() * screenHeight / 100);

		// Clamps so the whole square stays on screen; for example, with width 1080 and size 144, a
		// saved x of 1050 becomes 936.
		if (left < 0) {
			left = 0;
		}
		if (left > screenWidth - currentSize) {
			left = screenWidth - currentSize;
		}
		if (top < 0) {
			top = 0;
		}
		if (top > screenHeight - currentSize) {
			top = screenHeight - currentSize;
		}

		AbsoluteLayout.LayoutParams arl = new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, currentSize, left, top);
		this.addView(container, arl);
	}

	private void layoutEdge() {
		currentSize = edgeSize;
		container = new RelativeLayout(activity);
		container.setId(EDGE_LAYOUT_ID);
		FrameLayout parent = new FrameLayout(activity);

		int left = prefs.getInt("drag_x_" + this.activity.getClass().getName(),
				this.config.getDefaultXPercent() * screenWidth / 100);
		int top = prefs.getInt("drag_y_" + this.activity.getClass().getName(),
				this.config.getDefaultYPercent() * screenHeight / 100);
		// Splits the screen along its two diagonals using cross-multiplied fractions, with x =
		// left/width and y = top/height. In the right half: right (2) when x+y >= 1 and y <= x,
		// bottom (4) when x+y >= 1 and y > x, else top (3). In the left half: top when y < x,
		// bottom when x+y > 1, else left (1). For example, on 1080x1920 with left 900 and top 960,
		// 960*1080 <= 1920*900, so the result is 2.
		if (left > screenWidth / 2 - currentSize / 2) {
			if ((screenHeight - top) * screenWidth <= screenHeight * left) {
				if (top * screenWidth > screenHeight * left) {
					this.edgePosition = 4;
				} else {
					this.edgePosition = 2;
				}
			} else {
				this.edgePosition = 3;
			}
		} else if (top * screenWidth < screenHeight * left) {
			this.edgePosition = 3;
		} else if ((screenHeight - top) * screenWidth < screenHeight * left) {
			this.edgePosition = 4;
		} else {
			this.edgePosition = 1;
		}

		// Each case pins one coordinate to its edge, clamps the other to the screen and picks the
		// matching tab image.
		Drawable edgeImage = null;
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		switch (this.edgePosition) {
		case 1:
			left = 0;
			if (top < 0) {
				top = 0;
			}
			if (top > screenHeight - currentSize) {
				top = screenHeight - currentSize;
			}
			edgeImage = FloatLayerPlugin.getInstance().getDrawable("left.png");
			p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			left = screenWidth - currentSize;
			if (top < 0) {
				top = 0;
			}
			if (top > screenHeight - currentSize) {
				top = screenHeight - currentSize;
			}
			edgeImage = FloatLayerPlugin.getInstance().getDrawable("right.png");
			p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 3:
			if (left < 0) {
				left = 0;
			}
			if (left > screenWidth - currentSize) {
				left = screenWidth - currentSize;
			}
			top = 0;
			edgeImage = FloatLayerPlugin.getInstance().getDrawable("top.png");
			p.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case 4:
			if (left < 0) {
				left = 0;
			}
			if (left > screenWidth - currentSize) {
				left = screenWidth - currentSize;
			}
			top = screenHeight - currentSize;
			edgeImage = FloatLayerPlugin.getInstance()
					.getDrawable("bottom.png");
			p.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		}

		Button b = new Button(activity);
		this.button = b;
		b.setBackgroundDrawable(edgeImage);
		b.setId(EDGE_BUTTON_ID);
		b.setOnClickListener(clickListener);
		parent.addView(b, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		RelativeLayout.LayoutParams parentLayout = new RelativeLayout.LayoutParams(
				currentSize, currentSize);
		parentLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		container.addView(parent, parentLayout);

		AbsoluteLayout.LayoutParams arl = new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, currentSize, left, top);
		this.addView(container, arl);
	}

	private void rebuildLayout(boolean edge) {
		// Removes the old container first, so only one container is ever a child.
		this.removeAllViews();
		if (edge) {
			// edgeMode must match the layout shown, because onInterceptTouchEvent uses it to
			// decide whether a drag has to expand the tab first.
			edgeMode = true;
			layoutEdge();
		} else {
			edgeMode = false;
			// Same build as layoutNormal, including reading and clamping the saved position.
			currentSize = normalSize;
			container = new RelativeLayout(activity);
			container.setId(NORMAL_LAYOUT_ID);

			FrameLayout parent = new FrameLayout(activity);

			Button b = new Button(activity);
			this.button = b;
			b.setBackgroundDrawable(backgroundDrawable);
			b.setId(NORMAL_BUTTON_ID);
			b.setOnClickListener(clickListener);
			parent.addView(b, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
			RelativeLayout.LayoutParams parentLayout = new RelativeLayout.LayoutParams(
					currentSize, currentSize);
			parentLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			container.addView(parent, parentLayout);

			int left = prefs.getInt("drag_x_"
					+ this.activity.getClass().getName(), this.config.getDefaultXPercent()
					* screenWidth / 100);
			int top = prefs.getInt("drag_y_"
					+ this.activity.getClass().getName(), this.config.getDefaultYPercent()
					* screenHeight / 100);
			if (left < 0) {
				left = 0;
			}
			if (left > screenWidth - currentSize) {
				left = screenWidth - currentSize;
			}
			if (top < 0) {
				top = 0;
			}
			if (top > screenHeight - currentSize) {
				top = screenHeight - currentSize;
			}

			AbsoluteLayout.LayoutParams arl = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, currentSize, left, top);
			this.addView(container, arl);
		}
	}

	/**
	 * Only touches inside the button's square are considered. Once both axes have moved more than
	 * 2 px, this view takes the gesture: it sets dragging, drops a pending collapse, expands an
	 * edge button, and returns true so later events reach onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Both sides of the hit test are screen coordinates: the button's location and the event's
		// raw position.
		int[] buttonLocation = new int[2];
		this.button
				.getLocationOnScreen(buttonLocation);
		int left = buttonLocation[0];
		int top = buttonLocation[1];
		Rect rect = new Rect(left, top, left + currentSize, top + currentSize);
		if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("onInterceptTouchEvent  ACTION_DOWN");

				// Kept for onTouchEvent's release check, which measures the whole gesture from
				// this point.
				touchDownRawX = event.getRawX();
				touchDownRawY = event.getRawY();

				break;
			case MotionEvent.ACTION_UP:
				System.out.println("onInterceptTouchEvent  ACTION_UP");
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("onInterceptTouchEvent  ACTION_MOVE");
				float rawX = event.getRawX();
				float rawY = event.getRawY();
				System.out.println("minDeltaX：" + touchSlop + ",x:"
						+ Math.abs(rawX - touchDownRawX) + ", Y:"
						+ Math.abs(rawY - touchDownRawY));
				if (Math.abs(rawX - touchDownRawX) > 2
						&& Math.abs(rawY - touchDownRawY) > 2) {
					// Seeds the last position, so onTouchEvent's first move delta starts where the
					// drag was taken over.
					lastRawX = rawX;
					lastRawY = rawY;
					dragging = true;
					handler.removeMessages(MSG_HIDE);
					if (edgeMode) {
						rebuildLayout(false);
					}

					return true;
				}

				break;
			}
		}
		return false;
	}

	/**
	 * Last raw position seen during a drag; each move shifts the container by the difference from
	 * it.
	 */
	private float lastRawX = 0;
	private float lastRawY = 0;
	/**
	 * Set only by onInterceptTouchEvent and cleared on release or cancel; onTouchEvent moves the
	 * button only while it is set.
	 */
	private boolean dragging = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean eventHandled = false;
		// Events with more than one pointer are ignored and left unhandled.
		if (event.getPointerCount() > 1)
			return eventHandled;
		System.out.println("onTouchEvent" + event.getAction());

		// Drag handling also needs a non-null config that allows dragging; otherwise control goes
		// to the else branch.
		if (dragging && this.config != null && this.config.isDragEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("onTouchEvent  ACTION_DOWN");
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				handler.removeMessages(MSG_HIDE);
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("onTouchEvent  ACTION_MOVE");
				// Offsets are taken from the previous event, not from touch-down, so the container
				// follows the finger step by step.
				int deltaX = (int) (event.getRawX() - lastRawX);
				int deltaY = (int) (event.getRawY() - lastRawY);

				int l = container.getLeft() + deltaX;
				int r = container.getRight() + deltaX;
				int b = container.getBottom() + deltaY;
				int t = container.getTop() + deltaY;
				// Each clamp shifts both sides together to keep the square on screen; for example,
				// l 950 and r 1094 with width 1080 become 936 and 1080.
				if (r > screenWidth) {
					r = screenWidth;
					l = screenWidth - currentSize;
				}
				if (l < 0) {
					l = 0;
					r = currentSize;
				}
				if (t < 0) {
					t = 0;
					b = currentSize;
				}
				if (b > screenHeight) {
					t = screenHeight - currentSize;
					b = screenHeight;
				}
				// Positions the container directly rather than through its layout params.
				container.layout(l, t, r, b);
				container.postInvalidate();

				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				dragging = false;
				System.out.println("onTouchEvent  ACTION_UP");
				lastRawX = 0;
				lastRawY = 0;
				float rawX = event.getRawX();
				float rawY = event.getRawY();

				System.out.println("action up：,x:" + Math.abs(rawX - touchDownRawX) + ", Y:" + Math.abs(rawY - touchDownRawY));
				// Snaps only if the gesture moved more than half the touch slop on either axis
				// since the down inside the button; with a slop of 24 px that is 12 px. Integer
				// division drops the half for odd slops.
				if (Math.abs(rawX - touchDownRawX) > touchSlop / 2 || Math.abs(rawY - touchDownRawY) > touchSlop / 2) {
					snapToEdge();
				}
				
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				lastRawX = 0;
				lastRawY = 0;
				break;
			}
			eventHandled = true;
		} else {
			if (MotionEvent.ACTION_UP == event.getAction()) {
				snapToEdge();
			}
		}

		return eventHandled;
	}

	/**
	 * Picks the edge from the button's current screen location and animates the container to it
	 * along one axis. It saves the target, so later layouts start there.
	 */
	private void snapToEdge() {
		int endX = 0;
		int endY = 0;
		// translation distance along the moving axis; also drives the duration
		int distance = 0;
		Drawable edgeImage = null;
		TranslateAnimation animation = null;
		int newPosition = currentEdgePosition();
		int[] buttonLocation = new int[2];
		this.button
				.getLocationOnScreen(buttonLocation);
		int[] layerLocation = new int[2];
		this.getLocationOnScreen(layerLocation);
		switch (newPosition) {
		case 1:
			endX = 0;
			// The kept coordinate is the button's place in this layer (its screen location less
			// the layer's), as the layout reads it back.
			endY = buttonLocation[1] - layerLocation[1];
			// Distance comes from the container's current offset; for example, a container at left
			// 300 gets distance -300 and a 150 ms animation.
			distance = -container.getLeft();
			animation = new TranslateAnimation(0, distance, 0, 0);
			break;
		case 2:
			endX = screenWidth - currentSize;
			endY = buttonLocation[1] - layerLocation[1];
			// For example, with width 1080, size 144 and left 600, the distance is 336.
			distance = screenWidth - currentSize - container.getLeft();
			animation = new TranslateAnimation(0, distance, 0, 0);
			break;
		case 3:
			endX = buttonLocation[0] - layerLocation[0];
			endY = 0;
			distance = -container.getTop();
			animation = new TranslateAnimation(0, 0, 0, distance);
			break;
		case 4:
			endX = buttonLocation[0] - layerLocation[0];
			endY = screenHeight - currentSize;
			distance = screenHeight - currentSize - container.getTop();
			animation = new TranslateAnimation(0, 0, 0, distance);
			break;
		}
		// The image changes only for the edge tab and only when the edge differs; in normal mode
		// edgePosition and the image stay unchanged.
		if (edgeMode && newPosition != edgePosition) {
			edgePosition = newPosition;
			switch (edgePosition) {
			case 1:
				edgeImage = FloatLayerPlugin.getInstance().getDrawable("left.png");
				break;
			case 2:
				edgeImage = FloatLayerPlugin.getInstance().getDrawable("right.png");
				break;
			case 3:
				edgeImage = FloatLayerPlugin.getInstance().getDrawable("top.png");
				break;
			case 4:
				edgeImage = FloatLayerPlugin.getInstance().getDrawable("bottom.png");
				break;
			}
			this.button.setBackgroundDrawable(edgeImage);
		}

		// Saved under the same per-activity keys that layoutNormal and layoutEdge read back;
		// commit writes synchronously.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("drag_x_" + this.activity.getClass().getName(), endX);
		editor.putInt("drag_y_" + this.activity.getClass().getName(), endY);
		editor.commit();

		// The listener receives the target coordinates. The animation runs for half a millisecond
		// per pixel of travel.
		animation.setAnimationListener(new IconAnimationEndListener(this, endX, endY));
		animation.setDuration(Math.abs(distance / 2));
		container.startAnimation(animation);
	}

	private int currentEdgePosition() {
		// Same diagonal test as layoutEdge, applied to the button's on-screen location; the
		// initial 3 is replaced on every branch.
		int newPosition = 3;
		int[] buttonLocation = new int[2];
		this.button
				.getLocationOnScreen(buttonLocation);
		if (buttonLocation[0] > screenWidth / 2 - currentSize / 2) {
			if ((this.screenHeight - buttonLocation[1]) * screenWidth <= this.screenHeight * buttonLocation[0]) {
				if (buttonLocation[1] * screenWidth > this.screenHeight * buttonLocation[0]) {
					newPosition = 4;
				} else {
					newPosition = 2;
				}
			} else {
				newPosition = 3;
			}
		} else {
			if (buttonLocation[1] * screenWidth < this.screenHeight * buttonLocation[0]) {
				newPosition = 3;
			} else if ((this.screenHeight - buttonLocation[1]) * screenWidth < this.screenHeight * buttonLocation[0]) {
				newPosition = 4;
			} else {
				newPosition = 1;
			}
		}
		return newPosition;
	}

	/**
	 * Same diagonal test for any point, with coordinates in the same space as the screen size.
	 */
	private int edgeForPosition(int left, int top) {
		int position = 3;
		if (left > screenWidth / 2 - currentSize / 2) {
			if ((screenHeight - top) * screenWidth <= screenHeight * left) {
				if (top * screenWidth > screenHeight * left) {
					position = 4;
				} else {
					position = 2;
				}
			} else {
				position = 3;
			}
		} else {
			if (top * screenWidth < screenHeight * left) {
				position = 3;
			} else if ((screenHeight - top) * screenWidth < screenHeight * left) {
				position = 4;
			} else {
				position = 1;
			}
		}

		return position;
	}

	/**
	 * Same move and clamp as the ACTION_MOVE branch of onTouchEvent, then records this event as
	 * the new last position.
	 */
	private void moveByTouch(MotionEvent event) {
		int deltaX = (int) (event.getRawX() - lastRawX);
		int deltaY = (int) (event.getRawY() - lastRawY);

		int l = container.getLeft() + deltaX;
		int r = container.getRight() + deltaX;
		int b = container.getBottom() + deltaY;
		int t = container.getTop() + deltaY;
		if (r > screenWidth) {
			r = screenWidth;
			l = screenWidth - currentSize;
		}
		if (l < 0) {
			l = 0;
			r = currentSize;
		}
		if (t < 0) {
			t = 0;
			b = currentSize;
		}
		if (b > screenHeight) {
			t = screenHeight - currentSize;
			b = screenHeight;
		}
		container.layout(l, t, r, b);
		container.postInvalidate();

		lastRawX = event.getRawX();
		lastRawY = event.getRawY();
	}
}
