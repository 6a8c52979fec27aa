/*
 * Abstract activity base that replaces the library action bar with a custom bar taken from the
 * subclass's own layout. A subclass calls initActionBar after setContentView. That call looks up
 * the root row and its child views by id, shows the bar and wires the left icon to a back
 * listener. The other methods show, hide, recolour or test the bar through the shared
 * actionBarRoot field, and each does nothing when that root was not found.
 */
package com.belvatro.wain.LEGA;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.quararex.dna.main.BaseActivity;

/**
 * 
 * 自定义ActionBar
 * 
 */
public abstract class BaseActivityBl extends BaseActivity{
	/** 自定义ActionBar */
	public LinearLayout actionBarRoot;
	public RelativeLayout actionBarLayout;
	public TextView actionBarTitle;
	public ImageView actionBarLeftIcon;
	public ImageView actionBarRightIcon;
	public TextView actionBarRightText;
	
	@Override
	public void setupActionBar(ActionBar actionBar) {
	}
	
	/** 自定义ActionBar */
	public void initActionBar(){
		// Must run after setContentView; otherwise findViewById returns null, every field stays
		// null, and the other methods do nothing.
		actionBarRoot = (LinearLayout)findViewById(R.id.base_custom_actionbar_root_ll);
		if (actionBarRoot != null) {	
			actionBarLayout = (RelativeLayout)findViewById(R.id.base_custom_actionbar_rl);
			if (actionBarLayout != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				}				
				// This class's showActionBar ignores the argument and only makes the root visible.
				showActionBar(false);
			}
			
			actionBarTitle = (TextView)findViewById(R.id.base_custom_actionbar_title_tv);
			actionBarLeftIcon = (ImageView)findViewById(R.id.base_custom_actionbar_left_iv);
			if (actionBarLeftIcon != null) {
				actionBarLeftIcon.setOnClickListener(new BaseActivityBackListener(this));
			}
			actionBarRightIcon = (ImageView)findViewById(R.id.base_custom_actionbar_right_iv);
			actionBarRightText = (TextView)findViewById(R.id.base_custom_actionbar_right_tv);
		}
	}

	/** 设置ActionBar背影色 */
	public void setActionBarColor(int color){
		if (actionBarRoot != null) {
			actionBarRoot.setBackgroundColor(color);
			// isShown is also false when an ancestor is hidden, so this may set VISIBLE on a root
			// that already has it.
			if (!actionBarRoot.isShown()) {
				actionBarRoot.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/** 显示ActionBar */
	public void showActionBar(boolean isTranslucent){
		if (actionBarRoot != null && !actionBarRoot.isShown()) {
			actionBarRoot.setVisibility(View.VISIBLE);
		}
	}
	
	/** 隐藏ActionBar */
	public void hideActionBar(){
		if (actionBarRoot != null && actionBarRoot.isShown()) {
				actionBarRoot.setVisibility(View.GONE);
		}
	}
	
	/** ActionBar是否可见 */
	public boolean isActionBarShown(){
		// isShown checks the view and all its ancestors, so a visible root inside a hidden parent
		// reports false.
		if (actionBarRoot == null) {
			return false;
		}
		return actionBarRoot.isShown();
	}
	

}
