/*
 * A ScrollView that reports when scrolling comes to rest after a touch ends. Registering a
 * listener also installs the view as its own touch listener. On ACTION_UP it queues a check
 * message, which ScrollCheckHandler keeps reposting until the scroll position stops changing. The
 * view also offers a near-bottom test and posted jumps to the top or bottom.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollListenerView extends ScrollView implements View.OnTouchListener {
  int lastScrollY = 0;
  /**
   * Message code shared with ScrollCheckHandler; both sides compare against this same field.
   */
  int scrollWhat = -9983761;
  Handler scrollHandler = new ScrollCheckHandler(this);
  OnScrollStateListener scrollListener;

  public ScrollListenerView(Context context) {
    this(context, null);
  }

  public ScrollListenerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrollListenerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setOnScrollListener(OnScrollStateListener l) {
    scrollListener = l;
    setOnTouchListener(this);
  }

  public boolean isNearBottom() {
    // Example: scrollY 500 and height 800 with a range of 1800 give 1300 > 1200, so the result is
    // true.
    return getScrollY() + getHeight() > computeVerticalScrollRange() * 2 / 3;
  }

  public void scrollToBottom() {
    scrollHandler.post(new ScrollToBottomTask(this));
  }

  public void scrollToTop() {
    scrollHandler.post(new ScrollToTopTask(this));
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollWhat), 5);
    }
    // Returning false still lets the ScrollView handle the touch itself.
    return false;
  }

  @Override public int computeVerticalScrollRange() {
    return super.computeVerticalScrollRange();
  }

  @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
  }

  public enum ScrollState {
    SCROLL_TOP,
    SCROLL_BOTTOM,
    SCROLLING_END,
    SCROLLING_START,
    SCROLL_IDEL,
    SCROLL_NONE
  }

  public interface OnScrollStateListener {
    void onScrollStateChanged(ScrollState scrollsate, int y);
  }
}
