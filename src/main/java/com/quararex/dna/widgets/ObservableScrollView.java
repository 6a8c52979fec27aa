/*
 * ScrollView that reports each change of its vertical scroll offset to one optional listener.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	private OnScrollListener scrollListener;

	public ObservableScrollView(Context context) {
		this(context, null);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != scrollListener) {
			// Only the new top offset t is passed on, after the base class has handled the change.
			// Horizontal offsets and old values are dropped, and nothing happens when no listener
			// is set.
			scrollListener.onScroll(t);
		}
	}

	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}
}
