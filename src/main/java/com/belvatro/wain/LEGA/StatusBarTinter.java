/*
 * Lays two plain views over the window's decor view so a color can show behind translucent system
 * bars. The top view takes the status bar height and the bottom view takes the navigation bar
 * height, both read from platform dimensions. Both views start hidden. The translucent setters set
 * or clear the matching window flag and show or hide the matching view together, while the color
 * setters only paint the views.
 */
package com.belvatro.wain.LEGA;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 在透明状态栏/导航栏下面垫一层着色的View
 */
public class StatusBarTinter {
	private final Activity activity;
	private final View statusBarView;
	private final View navigationBarView;

	public StatusBarTinter(Activity activity) {
		this.activity = activity;
		// The decor view acts as a FrameLayout parent, which is why the params below are
		// FrameLayout params whose gravity pins each view to the top or bottom edge.
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

		statusBarView = new View(activity);
		FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getSystemHeight("status_bar_height"));
		statusParams.gravity = Gravity.TOP;
		statusBarView.setLayoutParams(statusParams);
		statusBarView.setVisibility(View.GONE);
		decorView.addView(statusBarView);

		navigationBarView = new View(activity);
		FrameLayout.LayoutParams navigationParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getSystemHeight("navigation_bar_height"));
		navigationParams.gravity = Gravity.BOTTOM;
		navigationBarView.setLayoutParams(navigationParams);
		navigationBarView.setVisibility(View.GONE);
		decorView.addView(navigationBarView);
	}

	/**
	 * Looks up a platform dimension by name; when the resource id is 0 (not found), the height is
	 * 0 and that bar's view takes no space.
	 */
	private int getSystemHeight(String name) {
		int resId = activity.getResources().getIdentifier(name, "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** 状态栏和导航栏同时着色 */
	public void setTintColor(int color) {
		setStatusBarTintColor(color);
		navigationBarView.setBackgroundColor(color);
	}

	public void setStatusBarTintColor(int color) {
		statusBarView.setBackgroundColor(color);
	}

	/** 透明状态栏,并显示着色层 */
	public void setStatusBarTranslucent(boolean translucent) {
		setTranslucentFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, translucent);
		setStatusBarTintEnabled(translucent);
	}

	/** 透明导航栏,并显示着色层 */
	public void setNavigationBarTranslucent(boolean translucent) {
		setTranslucentFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, translucent);
		setNavigationBarTintEnabled(translucent);
	}

	/**
	 * Same effect as setStatusBarTintColor; only the overlay view is painted and no window flag or
	 * attribute changes.
	 */
	public void setStatusBarColor(int color) {
		setStatusBarTintColor(color);
	}

	private void setTranslucentFlag(int flag, boolean on) {
		if (on) {
			activity.getWindow().addFlags(flag);
		} else {
			activity.getWindow().clearFlags(flag);
		}
	}
}
