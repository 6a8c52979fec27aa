/*
 * Frame layout that slides its last child in as a drawer, keeping the open fraction in slideOffset
 * from 0 to 1 and applying it as the drawer's translationX. A touch may become a drag only if it
 * starts on the edge strip while closed, or anywhere while part of the drawer shows; once it moves
 * past touch slop, more sideways than vertical, the layout intercepts and moves the drawer with
 * the finger. On release a Scroller, stepped from computeScroll, animates to open or closed, and
 * finishSettle reports the end state.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 抽屉布局: 最后一个子 View 是抽屉, 从它 layout_gravity 所在的一侧(默认左侧)
 * 拖出, 其余子 View 是内容. 关闭时从边缘拖动打开, 打开时任意位置拖动关闭.
 */
public class DrawerLayout extends FrameLayout {
  private static final int STATE_IDLE = 0;
  private static final int STATE_DRAGGING = 1;
  private static final int STATE_SETTLING = 2;
  private static final int EDGE_SIZE = 20; // dp
  private static final int SETTLE_DURATION = 250; // ms
  /**
   * Scroller works in ints, so offsets are scaled: 0.6 becomes 6000.
   */
  private static final float SCROLLER_SCALE = 10000f;

  private DrawerListener drawerListener;
  private Scroller scroller;
  private int touchSlop;
  private int edgeSize;
  private int drawerState = STATE_IDLE;
  private float slideOffset;
  /**
   * Last reported end state, so onDrawerOpened and onDrawerClosed fire once per transition, not on
   * every settle.
   */
  private boolean opened;
  private boolean canDrag;
  private boolean dragging;
  private float downX;
  private float downY;
  private float lastX;

  public DrawerLayout(Context context) {
    this(context, null);
  }

  public DrawerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    scroller = new Scroller(context);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    edgeSize = (int) (EDGE_SIZE * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public void setDrawerListener(DrawerListener listener) {
    drawerListener = listener;
  }

  private View getDrawerView() {
    int count = getChildCount();
    // With one child or none there is no drawer, and the slide, edge and layout code returns
    // early.
    return count > 1 ? getChildAt(count - 1) : null;
  }

  private boolean isRightDrawer(View drawer) {
    int gravity = ((LayoutParams) drawer.getLayoutParams()).gravity;
    // -1 is FrameLayout's unset gravity, so a drawer without layout_gravity opens from the left.
    if (gravity == -1) {
      return false;
    }
    // "right" and "end" both carry the RIGHT bits
    return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    applySlideOffset();
  }

  private void applySlideOffset() {
    View drawer = getDrawerView();
    if (drawer == null) {
      return;
    }
    // Width 300 at offset 0.25 hides 225 px: translationX -225 for a left drawer, +225 for a right
    // one.
    float hidden = (1 - slideOffset) * drawer.getWidth();
    drawer.setTranslationX(isRightDrawer(drawer) ? hidden : -hidden);
  }

  private void setSlideOffset(float offset) {
    offset = Math.max(0f, Math.min(1f, offset));
    if (offset == slideOffset) {
      return;
    }
    slideOffset = offset;
    applySlideOffset();
    if (drawerListener != null) {
      drawerListener.onDrawerSlide(getDrawerView(), slideOffset);
    }
  }

  private void setDrawerState(int state) {
    if (state == drawerState) {
      return;
    }
    drawerState = state;
    if (drawerListener != null) {
      drawerListener.onDrawerStateChanged(state);
    }
  }

  private boolean isOnDragEdge(float x) {
    View drawer = getDrawerView();
    if (drawer == null) {
      return false;
    }
    // Once any part of the drawer shows, a drag may start anywhere.
    if (slideOffset > 0) {
      return true;
    }
    return isRightDrawer(drawer) ? x >= getWidth() - edgeSize : x <= edgeSize;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
    case MotionEvent.ACTION_DOWN:
      startTouch(ev);
      break;
    case MotionEvent.ACTION_MOVE:
      checkStartDrag(ev);
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      dragging = false;
      canDrag = false;
      break;
    }
    // Children keep the gesture until a drag starts; from then this layout takes the events.
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
    case MotionEvent.ACTION_DOWN:
      startTouch(ev);
      // Returning canDrag means a DOWN off the drag area gets no further events here.
      return canDrag;
    case MotionEvent.ACTION_MOVE:
      if (!dragging) {
        checkStartDrag(ev);
      }
      if (dragging) {
        View drawer = getDrawerView();
        float delta = ev.getX() - lastX;
        lastX = ev.getX();
        if (drawer != null && drawer.getWidth() > 0) {
          // Movement is a fraction of drawer width: 60 px right on a 300 px left drawer adds 0.2;
          // a right drawer opens as the finger moves left, hence the sign flip.
          float change = delta / drawer.getWidth();
          setSlideOffset(slideOffset + (isRightDrawer(drawer) ? -change : change));
        }
      }
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      if (dragging) {
        // Released past halfway it opens fully, otherwise it closes.
        settleTo(slideOffset > 0.5f ? 1f : 0f);
      }
      dragging = false;
      canDrag = false;
      break;
    }
    return true;
  }

  private void startTouch(MotionEvent ev) {
    downX = lastX = ev.getX();
    downY = ev.getY();
    dragging = false;
    canDrag = isOnDragEdge(downX);
    // A touch on the drag area during the settle animation stops the animation where it is and
    // enters the dragging state.
    if (canDrag && !scroller.isFinished()) {
      scroller.abortAnimation();
      dragging = true;
      setDrawerState(STATE_DRAGGING);
    }
  }

  private void checkStartDrag(MotionEvent ev) {
    if (!canDrag || dragging) {
      return;
    }
    float dx = Math.abs(ev.getX() - downX);
    float dy = Math.abs(ev.getY() - downY);
    // Must exceed touch slop and be more horizontal than vertical, so vertical scrolls in children
    // are left alone.
    if (dx > touchSlop && dx > dy) {
      dragging = true;
      lastX = ev.getX();
      setDrawerState(STATE_DRAGGING);
      if (getParent() != null) {
        getParent().requestDisallowInterceptTouchEvent(true);
      }
    }
  }

  private void settleTo(float target) {
    int start = (int) (slideOffset * SCROLLER_SCALE);
    int distance = (int) (target * SCROLLER_SCALE) - start;
    // Already at the target: report the end state now instead of animating.
    if (distance == 0) {
      finishSettle();
      return;
    }
    setDrawerState(STATE_SETTLING);
    // Duration scales with distance: from 0.6 to 1 the distance is 4000, giving 250 × 0.4 + 1 =
    // 101 ms; the +1 keeps a tiny distance from rounding to 0.
    int duration = (int) (SETTLE_DURATION * Math.abs(distance) / SCROLLER_SCALE) + 1;
    scroller.startScroll(start, 0, distance, 0, duration);
    invalidate();
  }

  @Override
  public void computeScroll() {
    if (drawerState != STATE_SETTLING) {
      return;
    }
    // On the frame where the animation ends, currX is the exact target, so finishSettle sees
    // exactly 0 or 1.
    if (scroller.computeScrollOffset()) {
      setSlideOffset(scroller.getCurrX() / SCROLLER_SCALE);
      invalidate();
    } else {
      finishSettle();
    }
  }

  private void finishSettle() {
    View drawer = getDrawerView();
    if (slideOffset == 1f && !opened) {
      opened = true;
      if (drawerListener != null) {
        drawerListener.onDrawerOpened(drawer);
      }
    } else if (slideOffset == 0f && opened) {
      opened = false;
      if (drawerListener != null) {
        drawerListener.onDrawerClosed(drawer);
      }
    }
    setDrawerState(STATE_IDLE);
  }

  /**
   * Listener for monitoring events about the drawer.
   */
  public interface DrawerListener {
    void onDrawerSlide(View drawerView, float slideOffset);

    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);

    /**
     * Receives 0 idle, 1 dragging or 2 settling, only when the state actually changes.
     */
    void onDrawerStateChanged(int newState);
  }
}
