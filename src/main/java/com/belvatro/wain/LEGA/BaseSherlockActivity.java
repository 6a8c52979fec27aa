/*
 * Abstract base for the app's Sherlock-based screens. In onCreate it sets up the translucent,
 * tinted system bars, the preference helper, a self reference and a loading dialog. It also
 * reports page start and end plus session resume and pause to MobclickAgent, keyed by the running
 * subclass's name. It also offers loading-dialog helpers and the same custom action bar lookup and
 * show/hide logic as the fragment base, with the left icon finishing the screen. initActionBar
 * must run after the content view is set, and the bar helpers do nothing until it has found the
 * views.
 */
package com.belvatro.wain.LEGA;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.quararex.dna.main.BaseActivity;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 * 
 */
public abstract class BaseSherlockActivity extends SherlockFragmentActivity {
	/**
	 * Static, so all instances share it: it holds the class name of the subclass that last ran
	 * onCreate or onResume, and starts as BaseActivity's class name.
	 */
	public static String pageName=BaseActivity.class.getName();
	
	public PreferenceHelper prefs; // 用户配置信息工具类
	
	public Activity activity; // Activity对象
	
	protected LinearLayout actionBarRoot;// actionbar容器
	protected RelativeLayout actionBar;// 标题栏
	public TextView titleView;// 标题
	public TextView rightTitle;//右侧标题	
	protected ImageView leftIcon, rightIcon;// 两侧按钮

	public LoadingDialog loadingDialog; // 加载框

	/**
	 * The lint suppression covers the KitKat-only window flags, which are guarded by the SDK_INT
	 * check below.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarTinter mTintManager;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {getWindow().addFlags(
		        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);               
		    getWindow().addFlags(
		        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		        mTintManager = new StatusBarTinter(this);
		        mTintManager.setStatusBarTintEnabled(true);		        
		        mTintManager.setNavigationBarTintEnabled(true);
		        mTintManager.setStatusBarTintColor(getResources().getColor(R.color.title_bar));
		}
		// Records the concrete subclass name, so analytics pages are named after the real screen
		// rather than this base class.
		pageName=getClass().getName();
		prefs = PreferenceHelper.getInstance(this);
		activity = this;
		loadingDialog = new LoadingDialog(this);		
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume because the static field may have been overwritten by another
        // screen's onCreate since this one was created.
        pageName=getClass().getName();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd must receive the same name given to onPageStart in onResume; the static field
        // still holds it, because onPause of this screen runs before the next screen resumes.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		loadingDialog.show();
	}

	/**
	 * Because onCreate already creates loadingDialog, the two-argument constructor runs only if
	 * the field is null; otherwise the existing dialog is shown as it is.
	 */
	public void showLoadingDialogNotCancelable() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity,false);
		}
		loadingDialog.show();
	}

	/**
	 * Safe to call when no dialog exists; callers may pair it with either show method.
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing on destroy keeps the dialog from outliving its activity's window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void initActionBar() {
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
				// Back icon taps go through ActionBarBackListener, which hides the keyboard and
				// then finishes this activity.
				leftIcon.setOnClickListener(new ActionBarBackListener(this));
			}
			rightIcon = (ImageView) actionBarRoot.findViewById(R.id.base_custom_actionbar_right_iv);
			rightTitle=(TextView) actionBarRoot.findViewById(R.id.base_custom_actionbar_right_tv);
		}
	}

	/**
	 * Forces the bar visible as a side effect, so a colour change also reverses an earlier
	 * hideActionBar.
	 */
	public void setActionBarColor(int color) {
		if (actionBarRoot != null && actionBar != null) {
			actionBarRoot.setBackgroundColor(color);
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

	public void hideActionBar() {
		if (actionBarRoot != null && actionBar != null) {			
			if (actionBar.isShown()) {				
				actionBar.setVisibility(View.GONE);					
			}		
		}
	}
}
