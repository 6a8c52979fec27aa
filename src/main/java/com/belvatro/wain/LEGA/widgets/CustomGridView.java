/*
 * GridView that measures tall enough to show every row, for use inside another scrolling
 * container.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度撑开显示全部条目，可放在ListView头部等可滚动容器中
 */
public class CustomGridView extends GridView {

  public CustomGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The size shifted right by 2 fits MeasureSpec's 30 size bits; AT_MOST with it lets the grid
    // grow to hold all its rows.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
