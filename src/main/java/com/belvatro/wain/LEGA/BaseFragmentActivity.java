/*
 * Base fragment activity that, on KitKat and later, makes the status and navigation bars
 * translucent and tints the status bar with the title bar colour, then sets up shared preferences,
 * a self reference and a loading dialog. Subclasses call initActionBar once their layout holding
 * the custom action bar views is set. That call looks up the bar views, shows the bar, and wires
 * the left icon to close the screen. The colour, show and hide helpers act only after those
 * lookups have found both the root and the bar.
 */
package com.belvatro.wain.LEGA;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;

public class BaseFragmentActivity extends FragmentActivity{
	protected LinearLayout actionBarRoot;// actionbar容器
	protected RelativeLayout actionBar;// 标题栏
	protected TextView titleView;// 标题
	protected TextView rightTitle;//右侧标题	
	protected ImageView leftIcon, rightIcon;// 两侧按钮
	
	/**
	 * Holds this same instance, set in onCreate, so helpers and listeners can reach it as an
	 * Activity.
	 */
	protected Activity activity; // Activity对象
	
	public LoadingDialog loadingDialog; // 加载框	
	public PreferenceHelper prefs; // 用户配置信息工具类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarTinter mTintManager;
		// Translucent flags exist only from KitKat on; the tinter then paints a coloured view
		// behind the now transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {getWindow().addFlags(
		        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);               
		    getWindow().addFlags(
		        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		        mTintManager = new StatusBarTinter(this);
		        mTintManager.setStatusBarTintEnabled(true);		        
		        mTintManager.setNavigationBarTintEnabled(true);
		        mTintManager.setStatusBarTintColor(getResources().getColor(R.color.title_bar));

			   }
			   
		// Assigned after the window setup, so these fields are null until super.onCreate and the
		// tint setup have run.
		prefs = PreferenceHelper.getInstance(this);
		activity = this;
		loadingDialog = new LoadingDialog(this);		
	}
	
    /**
     * Uses findViewById, so it finds nothing before the content view is set; each lookup that
     * returns null leaves that feature off.
     */
    public void initActionBar() {
		// The root is looked up only once and kept, while the child views are fetched again on
		// every call.
		if (actionBarRoot == null) {
			actionBarRoot = (LinearLayout) findViewById(R.id.base_custom_actionbar_root_ll);
		}
		if (actionBarRoot != null) {
			actionBar = (RelativeLayout) actionBarRoot.findViewById(R.id.base_custom_actionbar_rl);
			if (actionBar != null) {
				showActionBar(false);
			}
			titleView = (TextView) actionBarRoot.findViewById(R.id.base_custom_actionbar_title_tv);
			if (titleView != null) {
				titleView.setVisibility(View.VISIBLE);
			}
			leftIcon = (ImageView) actionBarRoot.findViewById(R.id.base_custom_actionbar_left_iv);
			if (leftIcon != null) {
				leftIcon.setVisibility(View.VISIBLE);
				// Connects the left icon to the close handler, which hides the keyboard and
				// finishes this activity.
				leftIcon.setOnClickListener(new FragmentActionBarBackListener(this));
			}
			rightIcon = (ImageView) actionBarRoot.findViewById(R.id.base_custom_actionbar_right_iv);
			rightTitle=(TextView) actionBarRoot.findViewById(R.id.base_custom_actionbar_right_tv);
		}
	}

	/**
	 * Besides recolouring the root, this forces the bar visible, so setting a colour also undoes
	 * an earlier hideActionBar.
	 */
	public void setActionBarColor(int color) {
		if (actionBarRoot != null && actionBar != null) {
			actionBarRoot.setBackgroundColor(color);
			// isShown also reports false when an ancestor is hidden, so setVisibility may be
			// called on a bar that is already VISIBLE; setting the same value changes nothing.
			if (!actionBar.isShown()) {
				actionBar.setVisibility(View.VISIBLE);
			}
		}
	}

	public void showActionBar(boolean isOverlay) {
		if (actionBarRoot != null && actionBar != null) {
			if (!actionBar.isShown()) {
				actionBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the bar gives up its layout space and the content below
	 * moves up.
	 */
	public void hideActionBar() {
		if (actionBarRoot != null && actionBar != null) {			
			if (actionBar.isShown()) {				
				actionBar.setVisibility(View.GONE);					
			}		
		}
	}
}
