/*
 * Stacks its children vertically as full-size pages, lets the finger drag them, and snaps to a
 * page on release. ACTION_MOVE moves the content directly with scrollBy. ACTION_UP starts a
 * Scroller animation, which computeScroll replays frame by frame through scrollTo. Every page
 * after the first is laid out a fifth of the height higher, so it overlaps the page before it.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class PagedScrollLayout extends ViewGroup {

  private Scroller scroller;
  private int lastTouchY;
  private VelocityTracker velocityTracker;
  private Context context;

  public PagedScrollLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    scroller = new Scroller(context);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int childCount = getChildCount();
    int tempY = 0;
    // Example: with height 1000 and b 1000, page 1 spans 800 to 1800 and page 2 spans 1800 to
    // 2800.
    int hideHeight=getHeight()/5;// 上划隐藏5分之1
    for (int i = 0; i < childCount; i++) {
      final View child = getChildAt(i);
      if (i == 0) {
        child.layout(l, tempY, r, tempY + b);
      } else {
        child.layout(l, tempY-hideHeight, r, tempY-hideHeight+b);
      }
      // b serves as the page height; it equals the view height only when the layout's top is 0.
      tempY += b;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int childCount = getChildCount();
    for(int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      // Each child is forced to exactly this layout's width and height, so every page fills the
      // whole area.
      child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    setMeasuredDimension(width, height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Created lazily on the first event of a gesture and released on ACTION_UP.
    if(velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    int action = event.getAction();
    float y = event.getY();
    switch(action) {
      case MotionEvent.ACTION_DOWN:
        if(!scroller.isFinished()) {  //abortAnimation终止滚动动画
          scroller.abortAnimation();
        }
        lastTouchY = (int) y;
        Log.d("montion",""+getScrollY());
        break;

      case MotionEvent.ACTION_MOVE:
        // When the finger moves up, dy is positive and the content scrolls toward later pages.
        int dy = (int) (lastTouchY - y);
        scrollBy(0, dy);  //主动滚动方法
        invalidate();
        lastTouchY = (int) y;
        break;

      case MotionEvent.ACTION_UP:
        if(velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }

        View child;
        // Pulled above the top: the animation runs from -400 to 0, whatever the actual pull
        // distance was.
        if(getScrollY() < 0) {
          scroller.startScroll(0, -400, 0, 400);
        }else if(getScrollY() > getHeight() * (getChildCount() - 1)) {
          // Past the start of the last page: the animation runs from 300 below the last child's
          // top back up to that top.
          child = getChildAt(getChildCount() - 1);
          scroller.startScroll(0, child.getTop() + 300, 0, -300);
        }else {
          // Example: height 900 and scrollY 1250 give page 1 with offset 350. That is above the
          // 300 threshold, so the view snaps forward to page 2, animating from 300 above that
          // child's top down to it.
          int page = getScrollY() / getHeight();
          int delapseY = getScrollY() % getHeight();
          int threshold = getHeight() / 3;
          if(delapseY > threshold) {
            page++;
            child = getChildAt(page);
            scroller.startScroll(0, child.getTop() - 300, 0, 300);
          }else {
            child = getChildAt(page);
            scroller.startScroll(0, child.getTop() + 300, 0, -300);
          }
        }

        invalidate();
        break;
    }

    // Consumes every touch event, so the rest of the drag keeps arriving at this view.
    return true;
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    // scrollTo invalidates the view, so the next draw calls computeScroll again until the Scroller
    // reports it is finished.
    if(scroller.computeScrollOffset()) {
      scrollTo(0, scroller.getCurrY());
    }
  }
}
