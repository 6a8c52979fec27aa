// Stand-in for the SlidingMenu library's menu: a ViewGroup holding the menu (behind) and content (above) views.
// Opening moves the content right (leaving the behind offset on screen) to show the menu; no animation. A drag from
// the left margin opens it, a touch on the content while open closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_NONE = 2;

	/** width of the left margin that starts a drag in TOUCHMODE_MARGIN, in dp */
	private static final int MARGIN_THRESHOLD = 48;

	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	public interface OnOpenListener {
		void onOpen();
	}

	private View behind;
	private View above;
	private boolean menuShowing;
	private int behindOffset;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private Drawable shadowDrawable;
	private int shadowWidth;
	private CanvasTransformer canvasTransformer;
	private OnOpenListener openListener;
	private final int touchSlop;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenu(View view) {
		if (behind != null) {
			removeView(behind);
		}
		behind = view;
		behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
		addView(behind, 0);
	}

	public void setContent(View view) {
		if (above != null) {
			removeView(above);
		}
		above = view;
		addView(above);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * Opens at once and calls the open listener straight away, unlike the library's showMenu,
	 * which slides the content open with an animation.
	 */
	public void showMenu() {
		if (menuShowing) {
			return;
		}
		menuShowing = true;
		behind.setVisibility(VISIBLE);
		requestLayout();
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	public void showContent() {
		if (!menuShowing) {
			return;
		}
		menuShowing = false;
		behind.setVisibility(INVISIBLE);
		requestLayout();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelOffset(resId);
		requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setFadeDegree(float degree) {
		// the menu fades only while it slides, and the stand-in does not slide
	}

	public void setBehindScrollScale(float scale) {
		// the menu scrolls only while it slides, and the stand-in does not slide
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		canvasTransformer = transformer;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (behind != null) {
			behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), heightSpec);
		}
		if (above != null) {
			above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (behind != null) {
			behind.layout(0, 0, behind.getMeasuredWidth(), height);
		}
		if (above != null) {
			int left = menuShowing ? Math.max(0, width - behindOffset) : 0;
			above.layout(left, 0, left + width, height);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != behind || canvasTransformer == null) {
			return super.drawChild(canvas, child, drawingTime);
		}
		canvas.save();
		// The transformer only ever gets 0 or 1 here, while the library passes the fraction open
		// at each frame of a slide.
		canvasTransformer.transformCanvas(canvas, menuShowing ? 1 : 0);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return more;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (menuShowing && shadowDrawable != null && above != null) {
			shadowDrawable.setBounds(above.getLeft() - shadowWidth, 0, above.getLeft(), getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	private boolean canOpenFrom(float x) {
		return touchModeAbove == TOUCHMODE_MARGIN && x <= MARGIN_THRESHOLD * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			return menuShowing && above != null && x >= above.getLeft();
		case MotionEvent.ACTION_MOVE:
			return !menuShowing && canOpenFrom(downX) && x - downX > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			return menuShowing || canOpenFrom(x);
		case MotionEvent.ACTION_MOVE:
			// Past the touch slop the menu opens in one step, while in the library the content
			// follows the finger and settles open or closed on release.
			if (!menuShowing && x - downX > touchSlop) {
				showMenu();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (menuShowing && x >= above.getLeft()) {
				showContent();
			}
			break;
		}
		return true;
	}
}
