/*
 * ScrollView that shifts its single child and a separately given ImageView by hand when the user
 * drags while the view is scrolled to its top or bottom. The child moves by 0.6 and the image by
 * 0.5 of each finger step. handlePull runs before the base scroll handling on every touch event.
 * setImageView must be called before such a drag, because the image is dereferenced there.
 */
package com.quararex.dna.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 可以下拉拉伸的ScrollView 1. xml layout指定最外层为一个ScrollView,且只包含一个子View 2.
 * 第二层可以是含所有内容（一般情况下）的View（通常为LinearLayout，也可为其他） 3.
 * 需通过setImageView往Java代码中传ImageView
 * 
 */
public class StretchScrollView extends ScrollView {

	// 当滑动时，图片和View移动的比例
	private final static float IMAGE_PULL_RATIO = 0.5f;
	private final static float CONTENT_PULL_RATIO = 0.6f;
	private final static int MAX_DRAG = 800;

	// 内容View，以及原始位置。
	private View content;
	private Rect contentOrigin = new Rect();
	// 可拉伸的ImageView，及其原始位置。
	private ImageView image;
	private Rect imageOrigin = new Rect();

	private float lastY;

	Context context;

	public StretchScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public StretchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setImageView(ImageView v, Context context) {
		image = v;
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			content = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down event may go to a child instead of onTouchEvent, so the start point is
			// recorded here as well.
			lastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean ret = false;
		if (content == null) {
			ret = super.onTouchEvent(ev);
		} else {
			handlePull(ev);
			ret = super.onTouchEvent(ev);
		}

		return ret;
	}

	private void handlePull(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float nowY = ev.getY();
			// Positive when the finger moves up. For example, lastY 500 and nowY 480 give 20,
			// which moves the content up 12 px and the image up 10 px. The int casts truncate, so
			// a step of 3 moves the content 1 px.
			int deltaY = (int) (lastY - nowY);
			lastY = nowY;

			if (isAtEdge()) {
				// The origins are captured only at the first edge drag, before any shift, so they
				// hold the laid-out positions.
				if (contentOrigin.isEmpty()) {
					contentOrigin.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
				}
				if (imageOrigin.isEmpty()) {
					imageOrigin.set(image.getLeft(), image.getTop(), image.getRight(), image.getBottom());
				}
				// 向上滑动, 则图片也向上平移
				int toTop = content.getTop() - deltaY;
				// Shifts stop once the content's top would pass 800 px in either direction.
				if (toTop < MAX_DRAG && toTop > -MAX_DRAG) {
					content.layout(content.getLeft(), content.getTop() - (int) (deltaY * CONTENT_PULL_RATIO),
							content.getRight(), content.getBottom() - (int) (deltaY * CONTENT_PULL_RATIO));
					image.layout(image.getLeft(), image.getTop() - (int) (deltaY * IMAGE_PULL_RATIO), image.getRight(),
							image.getBottom() - (int) (deltaY * IMAGE_PULL_RATIO));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isContentMoved()) {
				resetPosition();
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	private void resetPosition() {
	}

	private boolean isAtEdge() {
		int heightMargin = content.getMeasuredHeight() - this.getHeight();
		int scrollY = getScrollY();
		// At the bottom, scrollY equals the child height minus the view height, so a 2000-tall
		// child in an 800-tall view gives 1200.
		return (scrollY == 0 || scrollY == heightMargin);
	}

	private boolean isContentMoved() {
		return !contentOrigin.isEmpty();
	}
}
