/*
 * Fragment base that binds the same custom action bar from the fragment's inflated root view,
 * which must be passed to initActionBar. That method fills the view fields and, on KitKat and
 * later, pushes the bar down by a top margin equal to the status bar height. It then shows the bar
 * in its opaque colour and hides the left icon. showActionBar and hideActionBar act on
 * actionBarRoot and do nothing when it was not found.
 */
package com.belvatro.wain.LEGA;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatro.wain.LEGA.utils.StatusBarUtils;
import com.quararex.dna.main.BaseFragment;

/**
 * 文件描述：所有Fragment的基类
 * 
 */
public class BaseFragmentBl extends BaseFragment{
	/** 自定义ActionBar */
	public LinearLayout actionBarRoot;
	public RelativeLayout actionBarLayout;
	public TextView actionBarTitle;
	public ImageView actionBarLeftIcon;
	public ImageView actionBarRightIcon;
	public TextView actionBarRightText;
	
	/** 自定义ActionBar */
	public void initActionBar(View v){
		actionBarRoot = (LinearLayout)v.findViewById(R.id.base_custom_actionbar_root_ll);
		if (actionBarRoot != null) {	
			actionBarLayout = (RelativeLayout)v.findViewById(R.id.base_custom_actionbar_rl);
			if (actionBarLayout != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// The cast assumes the bar's parent is a LinearLayout; any other parent type
					// throws ClassCastException here.
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)actionBarLayout.getLayoutParams();
					if (layoutParams != null) {
						int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
						// Only the top margin changes; for example, a 75-pixel status bar gives
						// margins (0, 75, 0, 0), so the bar row starts 75 pixels lower.
						layoutParams.setMargins(0, statusBarHeight, 0, 0);
					}
				}				
				showActionBar(false);
			}
			
			actionBarTitle = (TextView)v.findViewById(R.id.base_custom_actionbar_title_tv);
			actionBarLeftIcon = (ImageView)v.findViewById(R.id.base_custom_actionbar_left_iv);
			if (actionBarLeftIcon != null) {
				// The icon gets a listener but is then hidden, so it takes no taps until a
				// subclass makes it visible.
				actionBarLeftIcon.setOnClickListener(new EmptyClickListener(this));
				actionBarLeftIcon.setVisibility(View.GONE);
			}
			actionBarRightIcon = (ImageView)v.findViewById(R.id.base_custom_actionbar_right_iv);
			actionBarRightText = (TextView)v.findViewById(R.id.base_custom_actionbar_right_tv);
		}
	}

	
	/** 显示ActionBar */
	public void showActionBar(boolean isTranslucent){
		if (actionBarRoot != null) {
			// Unlike the activity version, this sets the background on every call, translucent2
			// when asked and action_bar_bg otherwise, before making the root visible.
			if (isTranslucent) {
				actionBarRoot.setBackgroundColor(activity.getResources().getColor(R.color.translucent2));
			} else {
				actionBarRoot.setBackgroundColor(activity.getResources().getColor(R.color.action_bar_bg));
			}
			actionBarRoot.setVisibility(View.VISIBLE);
		}
	}
	
	/** 隐藏ActionBar */
	public void hideActionBar(){
		if (actionBarRoot != null) {
			actionBarRoot.setVisibility(View.GONE);
		}
	}
	
	
	
	
}
