/*
 * Measures a ListView at the full height of all its rows.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 发现页的入口列表：放在下拉刷新的ScrollView里，高度撑开显示全部条目
 */
public class WebTabListView extends ListView {

	public WebTabListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size fits in the 30 bits a MeasureSpec leaves below its mode bits; with AT_MOST the
		// list measures every row and takes their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
