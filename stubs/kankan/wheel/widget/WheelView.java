// Stand-in for the kankan wheel picker's WheelView: shows its adapter's items around the current one; a drag or
// b(...) (scroll) moves the current item and tells the changed listeners, a tap on another item tells the clicked
// listeners. No animation. Keeps the library's shrunk names (a = add listener / set item, b = scroll).
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private float lastY;
	private boolean scrolled;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		a(index, false);
	}

	/** setCurrentItem(index, animated) */
	public void a(int index, boolean animated) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		showItems();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	/** scroll(itemsToScroll, time): moves the current item by itemsToScroll, stopping at the ends */
	public void b(int itemsToScroll, int time) {
		// time is ignored and the item jumps at once; the library animates over time milliseconds.
		setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + itemsToScroll)));
	}

	/** addChangingListener */
	public void a(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** addClickingListener */
	public void a(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void showItems() {
		removeAllViews();
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			// No cached view is passed, so every redraw builds new views; the library recycles
			// them.
			View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, this) : new TextView(getContext());
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return super.onTouchEvent(event);
		}
		int itemHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scrolled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dragging up brings the next items to the middle
			int items = (int) ((lastY - event.getY()) / itemHeight);
			if (items != 0) {
				scrolled = true;
				lastY -= items * itemHeight;
				b(items, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!scrolled) {
				int distance = (int) event.getY() - getHeight() / 2;
				distance += distance > 0 ? itemHeight / 2 : -itemHeight / 2;
				int item = currentItem + distance / itemHeight;
				if (item != currentItem && item >= 0 && item < adapter.getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, item);
					}
				}
			}
			break;
		}
		return true;
	}
}
