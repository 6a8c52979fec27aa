/*
 * A ScrollView with the three standard constructors, so it can be built in code or inflated from
 * layout XML with or without a default style.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 个人动态页面的滚动容器
 */
public class PersonalScrollView extends ScrollView {

	public PersonalScrollView(Context context) {
		super(context);
	}

	public PersonalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
