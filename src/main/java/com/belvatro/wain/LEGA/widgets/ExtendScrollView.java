/*
 * A ScrollView with no added behaviour; while one registered through setExtend2ScrollView can
 * still scroll toward the finger on the current page, VerticalViewPager leaves the drag to it.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 放在VerticalViewPager页面中的ScrollView: 内容还能滚动时由它先处理上下滑动
 * (见 VerticalViewPager.setExtend2ScrollView)
 */
public class ExtendScrollView extends ScrollView {

  public ExtendScrollView(Context context) {
    super(context);
  }

  public ExtendScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExtendScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
