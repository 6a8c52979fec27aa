/*
 * Pages vertically through views supplied by a VerticalPagerAdapter. Each page is exactly as tall
 * as the pager and placed at position × height, so showing page n means scrollY = n × height.
 * populate keeps only the current page and its neighbours instantiated, and it runs from measure,
 * layout, page changes and adapter changes. onInterceptTouchEvent decides whether a vertical drag
 * belongs to the pager or to a registered ExtendScrollView. onTouchEvent drags within one page
 * either side and, on release, picks a target page that a Scroller settles to. Listeners receive
 * offsets, selections and scroll-state changes, and saved state restores the current page together
 * with the adapter's state.
 */
package com.belvatro.wain.LEGA.widgets.verticalviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.belvatro.wain.LEGA.widgets.ExtendScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 上下翻页的ViewPager, 页面由 {@link VerticalPagerAdapter} 提供。
 */
public class VerticalViewPager extends ViewGroup {
	/**
	 * populate keeps positions mCurItem-1 to mCurItem+1, clamped to the adapter's range, plus any
	 * page flagged as scrolling.
	 */
	private static final int OFFSCREEN_PAGES = 1;
	private static final int MAX_SETTLE_DURATION = 600; // ms
	/**
	 * initViewPager converts this to pixels with the display density; at density 2.0 a fling needs
	 * 50 px of total travel.
	 */
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
	private static final int INVALID_POINTER = -1;

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	@SuppressWarnings("unchecked")
	private static final Comparator<ItemInfo> COMPARATOR = new ItemComparator();
	private static final Interpolator sInterpolator = new ScrollInterpolator();

	/**
	 * One instantiated page: the adapter's object and its position. The scrolling flag keeps the
	 * page alive through a jump of more than one page until completeScroll clears it.
	 */
	static class ItemInfo {
		Object object;
		int position;
		boolean scrolling;
	}

	public interface OnPageChangeListener {
		/**
		 * @param position 当前显示在上方的页面
		 * @param positionOffset 向下一页滚动的比例 [0, 1)
		 * @param positionOffsetPixels 向下一页滚动的像素
		 */
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		/**
		 * Fired whenever setCurrentItemInternal changes mCurItem: right after a smooth scroll
		 * starts, or before an instant jump.
		 */
		void onPageSelected(int position);

		/** state: 0 静止, 1 拖动中, 2 自动滚到目标页 */
		void onPageScrollStateChanged(int state);
	}

	private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
	private VerticalPagerAdapter mAdapter;
	private int mCurItem;
	/**
	 * -1 means nothing is pending. onRestoreInstanceState stores the page here when no adapter is
	 * set yet, and setAdapter applies it and clears it.
	 */
	private int mRestoredCurItem = -1;
	private Parcelable mRestoredAdapterState;
	private ClassLoader mRestoredClassLoader;
	private Scroller mScroller;
	private PagerObserver mObserver;

	/**
	 * The exact page size from onMeasure, reused by addView to measure pages created during
	 * layout.
	 */
	private int mChildWidthMeasureSpec;
	private int mChildHeightMeasureSpec;
	/**
	 * True only while populate runs from onMeasure or onLayout, so addView adds pages without
	 * requesting another layout.
	 */
	private boolean mInLayout;
	/**
	 * Set on finger release so that populate does nothing during the settle and no page the
	 * animation passes over is destroyed. completeScroll, setCurrentItem, setAdapter and a down
	 * during a settle each clear it.
	 */
	private boolean mPopulatePending;
	private boolean mScrolling;
	/**
	 * True until the first onLayout after attach or setAdapter; while it is set, setCurrentItem
	 * jumps instead of animating.
	 */
	private boolean mFirstLayout = true;

	private boolean mIsBeingDragged;
	/**
	 * Set when a gesture turns horizontal or is left to the ExtendScrollView; interception is then
	 * declined until up, cancel or the next down.
	 */
	private boolean mIsUnableToDrag;
	private int mTouchSlop;
	private float mInitialMotionY;
	private float mLastMotionX;
	private float mLastMotionY;
	private int mActivePointerId = INVALID_POINTER;
	private VelocityTracker mVelocityTracker;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private int mFlingDistance;

	private OnPageChangeListener mOnPageChangeListener;
	private int mScrollState = SCROLL_STATE_IDLE;
	/**
	 * completeScroll posts it, and detaching removes it so it does not run after the view leaves
	 * the window.
	 */
	private final Runnable mEndScrollRunnable = new ScrollSettler(this);

	private ExtendScrollView extendScrollView;

	public VerticalViewPager(Context context) {
		super(context);
		initViewPager();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPager();
	}

	private void initViewPager() {
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		final Context context = getContext();
		mScroller = new Scroller(context, sInterpolator);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		// the plain slop, not the paging one: a ScrollView inside a page claims the drag at this slop
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// populate needs a window token, so it does nothing before attach; if an adapter is set,
		// the first measure after attach creates the pages.
		mFirstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mEndScrollRunnable);
		super.onDetachedFromWindow();
	}

	/**
	 * 页面中的ScrollView还能朝手指方向滚动时, 不翻页
	 */
	public void setExtend2ScrollView(ExtendScrollView scrollView) {
		extendScrollView = scrollView;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	void setScrollState(int newState) {
		if (mScrollState == newState) {
			return;
		}
		mScrollState = newState;
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollStateChanged(newState);
		}
	}

	/**
	 * Destroys every page of the old adapter inside one startUpdate/finishUpdate pair and returns
	 * to page 0 before switching. One PagerObserver is reused across adapters.
	 */
	public void setAdapter(VerticalPagerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
			mAdapter.startUpdate(this);
			for (ItemInfo ii : mItems) {
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
			mAdapter.finishUpdate(this);
			mItems.clear();
			removeAllViews();
			mCurItem = 0;
			scrollTo(0, 0);
		}

		mAdapter = adapter;

		if (mAdapter != null) {
			if (mObserver == null) {
				mObserver = new PagerObserver();
			}
			mAdapter.registerDataSetObserver(mObserver);
			mPopulatePending = false;
			mFirstLayout = true;
			// Uses always=true so the restored page is applied even when it equals mCurItem.
			if (mRestoredCurItem >= 0) {
				mAdapter.restoreState(mRestoredAdapterState, mRestoredClassLoader);
				setCurrentItemInternal(mRestoredCurItem, false, true, 0);
				mRestoredCurItem = -1;
				mRestoredAdapterState = null;
				mRestoredClassLoader = null;
			} else {
				populate();
			}
		}
	}

	public void setCurrentItem(int item) {
		// Clears a pending populate so the new page's neighbours get created.
		mPopulatePending = false;
		setCurrentItemInternal(item, !mFirstLayout, false, 0);
	}

	void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
		// Without an adapter or pages there is nothing to do, and unless always is set, selecting
		// the page already shown does nothing. The item is then clamped: 7 with 5 pages becomes 4.
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			return;
		}
		if (!always && mCurItem == item && mItems.size() != 0) {
			return;
		}
		if (item < 0) {
			item = 0;
		} else if (item >= mAdapter.getCount()) {
			item = mAdapter.getCount() - 1;
		}
		// For a jump from page 2 to page 5, pages 1 to 3 are flagged, so populate adds 4 to 6 and
		// all six stay live until completeScroll.
		if (item > (mCurItem + OFFSCREEN_PAGES) || item < (mCurItem - OFFSCREEN_PAGES)) {
			// 跨多页跳转: 滚动结束前保留现有页面
			for (ItemInfo ii : mItems) {
				ii.scrolling = true;
			}
		}
		final boolean dispatchSelected = mCurItem != item;
		mCurItem = item;
		populate();
		// With an 800 px tall pager, item 3 scrolls to 2400.
		final int destY = getHeight() * item;
		if (smoothScroll) {
			smoothScrollTo(destY, velocity);
			if (dispatchSelected && mOnPageChangeListener != null) {
				mOnPageChangeListener.onPageSelected(item);
			}
		} else {
			if (dispatchSelected && mOnPageChangeListener != null) {
				mOnPageChangeListener.onPageSelected(item);
			}
			// Stops any running Scroller first, so computeScroll cannot pull the view away from
			// destY.
			completeScroll();
			scrollTo(0, destY);
		}
	}

	void smoothScrollTo(int y, int velocity) {
		if (getChildCount() == 0) {
			return;
		}
		final int sy = getScrollY();
		final int dy = y - sy;
		// Already at the target: end at once, rebuild the page set and go idle.
		if (dy == 0) {
			completeScroll();
			populate();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		mScrolling = true;
		setScrollState(SCROLL_STATE_SETTLING);

		final int height = getHeight();
		int duration;
		velocity = Math.abs(velocity);
		if (velocity > 0) {
			// Velocity is in px/s. For 400 px at 2000 px/s this gives 4 × 200 = 800 ms, which the
			// cap reduces to 600.
			duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
		} else {
			// Without a velocity, 400 px in an 800 px pager gives (0.5 + 1) × 100 = 150 ms.
			duration = (int) (((float) Math.abs(dy) / height + 1) * 100);
		}
		duration = Math.min(duration, MAX_SETTLE_DURATION);

		mScroller.startScroll(0, sy, 0, dy, duration);
		// The redraw starts the computeScroll loop that steps the Scroller.
		invalidate();
	}

	void addNewItem(int position) {
		ItemInfo ii = new ItemInfo();
		ii.position = position;
		ii.object = mAdapter.instantiateItem(this, position);
		mItems.add(ii);
	}

	void dataSetChanged() {
		// Starts true when fewer than three pages are live and the adapter has more, for example
		// one live page and four in the adapter.
		boolean needPopulate = mItems.size() < OFFSCREEN_PAGES * 2 + 1 && mItems.size() < mAdapter.getCount();
		int newCurrItem = -1;

		for (int i = 0; i < mItems.size(); i++) {
			final ItemInfo ii = mItems.get(i);
			final int newPos = mAdapter.getItemPosition(ii.object);

			if (newPos == VerticalPagerAdapter.POSITION_UNCHANGED) {
				continue;
			}

			if (newPos == VerticalPagerAdapter.POSITION_NONE) {
				// Steps i back so the next entry is not skipped. If this was the current page, the
				// current index is clamped to the new count: current 4 with 4 pages left becomes
				// 3.
				mItems.remove(i);
				i--;
				mAdapter.destroyItem(this, ii.position, ii.object);
				needPopulate = true;
				if (mCurItem == ii.position) {
					newCurrItem = Math.max(0, Math.min(mCurItem, mAdapter.getCount() - 1));
				}
				continue;
			}

			if (ii.position != newPos) {
				if (ii.position == mCurItem) {
					newCurrItem = newPos;
				}
				ii.position = newPos;
				needPopulate = true;
			}
		}

		Collections.sort(mItems, COMPARATOR);

		if (newCurrItem >= 0) {
			// Uses always=true because the new index may equal mCurItem while pages still need
			// re-placing; the change is an instant jump.
			setCurrentItemInternal(newCurrItem, false, true, 0);
			needPopulate = true;
		}
		if (needPopulate) {
			populate();
			requestLayout();
		}
	}

	/**
	 * 只保留当前页和上下各OFFSCREEN_PAGES页
	 */
	void populate() {
		// Returns early with no adapter, while a released drag settles, or before the view is
		// attached.
		if (mAdapter == null || mPopulatePending || getWindowToken() == null) {
			return;
		}

		mAdapter.startUpdate(this);

		final int count = mAdapter.getCount();
		final int startPos = Math.max(0, mCurItem - OFFSCREEN_PAGES);
		// mCurItem 0 with 5 pages keeps 0 to 1. With an empty adapter endPos is -1, so every
		// non-scrolling page is destroyed and none is added.
		final int endPos = Math.min(count - 1, mCurItem + OFFSCREEN_PAGES);

		// Walks backwards so that removals do not shift entries not yet visited.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			ItemInfo ii = mItems.get(i);
			if ((ii.position < startPos || ii.position > endPos) && !ii.scrolling) {
				mItems.remove(i);
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int pos = startPos; pos <= endPos; pos++) {
			if (infoForPosition(pos) == null) {
				addNewItem(pos);
			}
		}
		Collections.sort(mItems, COMPARATOR);

		ItemInfo curItem = infoForPosition(mCurItem);
		// The adapter receives null as the primary object when the current page is not live.
		mAdapter.setPrimaryItem(this, mCurItem, curItem != null ? curItem.object : null);
		mAdapter.finishUpdate(this);
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : mItems) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	ItemInfo infoForChild(View child) {
		for (ItemInfo ii : mItems) {
			if (mAdapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// Pages created by populate during measure or layout are added without a layout request
		// and measured at once with the stored exact specs, because onLayout places them by their
		// measured size.
		if (mInLayout) {
			addViewInLayout(child, index, params);
			child.measure(mChildWidthMeasureSpec, mChildHeightMeasureSpec);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// The loader field is not written; it is filled only when reading.
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = mCurItem;
		if (mAdapter != null) {
			ss.adapterState = mAdapter.saveState();
		}
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		// With an adapter present, the page is restored at once as a jump; otherwise it waits in
		// the mRestored fields for setAdapter.
		if (mAdapter != null) {
			mAdapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false, true, 0);
		} else {
			mRestoredCurItem = ss.position;
			mRestoredAdapterState = ss.adapterState;
			mRestoredClassLoader = ss.loader;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes all the space offered, and each page is then measured to exactly the inner size
		// within the padding.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		mChildWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		mChildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);

		mInLayout = true;
		populate();
		mInLayout = false;

		final int size = getChildCount();
		for (int i = 0; i < size; ++i) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(mChildWidthMeasureSpec, mChildHeightMeasureSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A height change realigns the scroll to the new page multiple: page 2 at a new height of
		// 900 goes to 1800.
		if (h != oldh) {
			completeScroll();
			scrollTo(0, mCurItem * h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mInLayout = true;
		populate();
		mInLayout = false;

		final int height = b - t;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			ItemInfo ii;
			if (child.getVisibility() != GONE && (ii = infoForChild(child)) != null) {
				final int childLeft = getPaddingLeft();
				// height is the full b - t, so page 3 in an 800 px pager with no padding starts at
				// 2400, which matches destY in setCurrentItemInternal.
				final int childTop = getPaddingTop() + height * ii.position;
				child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
						childTop + child.getMeasuredHeight());
			}
		}
		mFirstLayout = false;
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame moves the view, reports the offset and requests
		// another frame; once the Scroller finishes, completeScroll ends the settle.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			final int oldY = getScrollY();
			final int y = mScroller.getCurrY();
			if (oldY != y) {
				scrollTo(0, y);
				pageScrolled(y);
			}
			invalidate();
			return;
		}
		completeScroll();
	}

	private void pageScrolled(int ypos) {
		final int height = getHeight();
		if (height == 0 || mOnPageChangeListener == null) {
			return;
		}
		// scrollY 2000 in an 800 px pager gives position 2, 400 px and an offset of 0.5.
		final int position = ypos / height;
		final int offsetPixels = ypos % height;
		mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
	}

	private void completeScroll() {
		boolean needPopulate = mScrolling;
		if (needPopulate) {
			// abortAnimation leaves the Scroller at its final value, so the view jumps to the
			// settle target.
			mScroller.abortAnimation();
			final int oldY = getScrollY();
			final int y = mScroller.getCurrY();
			if (oldY != y) {
				scrollTo(0, y);
			}
		}
		// The end runnable is posted only if a settle or a multi-page jump actually ended.
		mPopulatePending = false;
		mScrolling = false;
		for (ItemInfo ii : mItems) {
			if (ii.scrolling) {
				needPopulate = true;
				ii.scrolling = false;
			}
		}
		if (needPopulate) {
			post(mEndScrollRunnable);
		}
	}

	/**
	 * 页面中的ScrollView还能朝手指移动的方向滚动
	 */
	private boolean extendScrollViewCanScroll(float dy) {
		if (extendScrollView == null || !extendScrollView.canScrollVertically(dy > 0 ? -1 : 1)) {
			return false;
		}
		View page = extendScrollView;
		ViewParent parent = page.getParent();
		while (parent != this) {
			if (!(parent instanceof View)) {
				return false;
			}
			page = (View) parent;
			parent = page.getParent();
		}
		ItemInfo ii = infoForChild(page);
		return ii != null && ii.position == mCurItem;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mActivePointerId = INVALID_POINTER;
			endDrag();
			return false;
		}

		// After the down the first decision sticks: intercept everything once dragging, and
		// nothing once the gesture has been given up.
		if (action != MotionEvent.ACTION_DOWN) {
			if (mIsBeingDragged) {
				return true;
			}
			if (mIsUnableToDrag) {
				return false;
			}
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			if (mActivePointerId == INVALID_POINTER) {
				break;
			}
			final int pointerIndex = ev.findPointerIndex(mActivePointerId);
			final float y = ev.getY(pointerIndex);
			// mLastMotion is not updated before a decision, so the diffs measure travel since the
			// down. For example, dy 12 and xDiff 3 with a slop of 8 starts a drag.
			final float dy = y - mLastMotionY;
			final float yDiff = Math.abs(dy);
			final float x = ev.getX(pointerIndex);
			final float xDiff = Math.abs(x - mLastMotionX);

			// While the page's ScrollView can still move that way, the whole gesture is left to
			// it.
			if (dy != 0 && extendScrollViewCanScroll(dy)) {
				mLastMotionX = x;
				mLastMotionY = y;
				mIsUnableToDrag = true;
				return false;
			}
			if (yDiff > mTouchSlop && yDiff > xDiff) {
				startDrag(y);
			} else if (xDiff > mTouchSlop) {
				mIsUnableToDrag = true;
			}
			break;
		}

		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = mInitialMotionY = ev.getY();
			mActivePointerId = ev.getPointerId(0);
			mIsUnableToDrag = false;
			// abortAnimation does not move the view, so the page stops where it is, and the
			// cleared pending flag lets populate run again.
			if (mScrollState == SCROLL_STATE_SETTLING) {
				// 正在滚向目标页时按下: 接住页面继续拖动
				mScroller.abortAnimation();
				mPopulatePending = false;
				populate();
				mIsBeingDragged = true;
				setScrollState(SCROLL_STATE_DRAGGING);
			} else {
				completeScroll();
				mIsBeingDragged = false;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		}

		// Moves seen here are tracked as well, so the release velocity covers the whole gesture
		// even when the drag began during interception.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
			return false;
		}
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			completeScroll();
			mLastMotionX = ev.getX();
			mLastMotionY = mInitialMotionY = ev.getY();
			mActivePointerId = ev.getPointerId(0);
			break;

		case MotionEvent.ACTION_MOVE: {
			final int pointerIndex = ev.findPointerIndex(mActivePointerId);
			if (pointerIndex < 0) {
				break;
			}
			final float y = ev.getY(pointerIndex);
			if (!mIsBeingDragged) {
				final float yDiff = Math.abs(y - mLastMotionY);
				final float xDiff = Math.abs(ev.getX(pointerIndex) - mLastMotionX);
				if (yDiff > mTouchSlop && yDiff > xDiff) {
					startDrag(y);
				}
			}
			if (mIsBeingDragged) {
				final float deltaY = mLastMotionY - y;
				mLastMotionY = y;
				final int height = getHeight();
				// Dragging is limited to one page either side of mCurItem and to the first and
				// last page. On page 0 of 3 at 800 px the range is 0 to 800; with a single page it
				// is 0 to 0.
				final float topBound = Math.max(0, (mCurItem - 1) * height);
				final float bottomBound = Math.min(mCurItem + 1, mAdapter.getCount() - 1) * height;
				float scrollY = getScrollY() + deltaY;
				if (scrollY < topBound) {
					scrollY = topBound;
				} else if (scrollY > bottomBound) {
					scrollY = bottomBound;
				}
				// 保留小数部分, 避免慢速拖动时丢失位移
				mLastMotionY += scrollY - (int) scrollY;
				// With scrollY 100.6 the view goes to 100 and 0.6 has already been added to
				// mLastMotionY, so the next delta carries it.
				scrollTo(0, (int) scrollY);
				pageScrolled((int) scrollY);
			}
			break;
		}

		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				// Velocity is in px/s, capped at the system maximum; a positive value means the
				// finger moved down.
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				final int initialVelocity = (int) mVelocityTracker.getYVelocity(mActivePointerId);
				mPopulatePending = true;
				final int height = getHeight();
				final int scrollY = getScrollY();
				// currentPage is the page whose top edge is showing, and pageOffset is how far the
				// next page has come in.
				final int currentPage = scrollY / height;
				final float pageOffset = (float) (scrollY % height) / height;
				final int pointerIndex = ev.findPointerIndex(mActivePointerId);
				final float y = pointerIndex >= 0 ? ev.getY(pointerIndex) : mLastMotionY;
				final int totalDelta = (int) (y - mInitialMotionY);
				final int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
				// Results out of range, such as one past the last page, are clamped by
				// setCurrentItemInternal.
				setCurrentItemInternal(nextPage, true, true, initialVelocity);

				mActivePointerId = INVALID_POINTER;
				endDrag();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				setCurrentItemInternal(mCurItem, true, true, 0);
				mActivePointerId = INVALID_POINTER;
				endDrag();
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN: {
			final int index = ev.getActionIndex();
			mLastMotionY = ev.getY(index);
			mActivePointerId = ev.getPointerId(index);
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			// Resyncs mLastMotionY to the active pointer after the hand-off, so the next move does
			// not jump.
			final int index = ev.findPointerIndex(mActivePointerId);
			if (index >= 0) {
				mLastMotionY = ev.getY(index);
			}
			break;
		}
		return true;
	}

	private void startDrag(float y) {
		mIsBeingDragged = true;
		mLastMotionY = y;
		setScrollState(SCROLL_STATE_DRAGGING);
		ViewParent parent = getParent();
		if (parent != null) {
			// Ancestors stop intercepting, so an enclosing scrolling container cannot take over
			// the drag.
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * A fling needs total travel beyond mFlingDistance and speed above the minimum: a downward
	 * fling returns currentPage, an upward one the next page. Otherwise the result rounds to the
	 * nearer page, so page 2 with offset 0.6 gives 3 and with offset 0.3 gives 2.
	 */
	private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
		if (Math.abs(deltaY) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
			return velocity > 0 ? currentPage : currentPage + 1;
		}
		return (int) (currentPage + pageOffset + 0.5f);
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = ev.getActionIndex();
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == mActivePointerId) {
			// When the active finger lifts, the other of the first two pointers takes over, and
			// the velocity history is cleared so samples from different fingers are not mixed.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			mLastMotionY = ev.getY(newPointerIndex);
			mActivePointerId = ev.getPointerId(newPointerIndex);
			if (mVelocityTracker != null) {
				mVelocityTracker.clear();
			}
		}
	}

	private void endDrag() {
		mIsBeingDragged = false;
		mIsUnableToDrag = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * Both a change and an invalidation reconcile the live pages with the adapter through
	 * dataSetChanged.
	 */
	private class PagerObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			dataSetChanged();
		}

		@Override
		public void onInvalidated() {
			dataSetChanged();
		}
	}

	public static class SavedState extends BaseSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// Falls back to this class's loader for reading the adapter state; the loader is kept
			// so that onRestoreInstanceState can pass it to the adapter.
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}

		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
	}
}
