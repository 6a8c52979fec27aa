/*
 * Common base for the app's Sherlock activities. onCreate gets the preference helper and records
 * the running class name in the static pageName. It also creates a loading dialog and view helper,
 * and passes the support action bar to the subclass's setupActionBar. onResume and onPause report
 * page start and end, plus session resume and pause, to MobclickAgent, and onDestroy dismisses the
 * loading dialog.
 */
package com.quararex.dna.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ViewHelper;
import com.quararex.dna.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends SherlockFragmentActivity {

	protected ActionBar actionBar;
	/**
	 * Static and shared by all activities, so it holds the class name of whichever activity last
	 * ran onCreate.
	 */
	public static String pageName = BaseActivity.class.getName();
	protected Button backButton;
	protected Button rightButton;
	protected ViewHelper utilHelper;
	public PreferenceHelper appConfig;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public Activity activity;
	public LoadingDialog loadingDialog;
	protected TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appConfig = PreferenceHelper.getInstance(this);
		activity = this;
		pageName = getClass().getName();
		loadingDialog = new LoadingDialog(this);
		utilHelper = new ViewHelper(activity);
		actionBar = getSupportActionBar();
		// When a subclass calls super.onCreate first, setupActionBar runs before the rest of its
		// onCreate, such as setContentView.
		setupActionBar(actionBar);
	}

	public abstract void setupActionBar(ActionBar actionbar);

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	/**
	 * onCreate already creates a dialog, so these show methods normally reuse it.
	 * showLoadingNotCancelable builds its non-cancelable dialog only when the field is null.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		loadingDialog.show();
	}

	public void showLoadingNotCancelable() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity, false);
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a visible dialog from outliving the activity's window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
