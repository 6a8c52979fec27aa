/*
 * Gives the app's screens a shared base. On creation it tints the translucent system bars on
 * KitKat and later, loads the preference helper, and records the activity and its class name. It
 * then installs a custom action bar whose left button gets a CloseButtonClickListener, applies an
 * optional "title" intent extra, and builds a LoadingDialog. Subclasses call super.onCreate before
 * their own setContentView, so the title bar views are already bound when they set text on
 * titleView. The dialog is shown or hidden through showLoading, showCancelableLoading and
 * dismissLoading, and onDestroy dismisses it.
 */
package com.belvatro.wain.LEGA;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;

public abstract class BaseActivity2 extends SherlockFragmentActivity {
	/**
	 * Static, so it holds the class name of whichever subclass instance ran onCreate most
	 * recently, not one name per instance.
	 */
	public static String TAG;
	public Activity activity;

	public PreferenceHelper userPrefs;

	protected com.actionbarsherlock.app.ActionBar actionBar;
	protected ImageView leftButton;
	protected ImageView rightButton;
	protected TextView titleView;
	protected TextView rightTextView;
	protected TextView bubbleNumView;

	public LoadingDialog progressDialog;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// translucent status and navigation bars on KitKat and later, tinted with the title bar colour
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			StatusBarTinter tintManager = new StatusBarTinter(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(R.color.title_bar));
		}

		userPrefs = PreferenceHelper.getInstance(this);

		activity = this;
		TAG = getClass().getName();

		// Must run before the title extra is read, because titleView is only looked up inside
		// initActionBar.
		initActionBar();
		String title = getIntent().getStringExtra("title");
		// A missing or empty "title" extra leaves whatever text the custom layout's title view
		// already has.
		if (title != null && !"".equals(title))
			titleView.setText(title);

		progressDialog = new LoadingDialog(this);
	}

	/**
	 * Binds leftButton, titleView, rightButton, rightTextView and bubbleNumView from the custom
	 * title layout, so subclasses can only touch them after this has run.
	 */
	protected void initActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.main_custom_title_bar2);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		leftButton = (ImageView)findViewById(R.id.left_btn);
		leftButton.setOnClickListener(new CloseButtonClickListener(BaseActivity2.this));
		leftButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		rightButton = (ImageView) findViewById(R.id.right_btn);
		rightTextView = (TextView) findViewById(R.id.txt_right);
		bubbleNumView = (TextView) findViewById(R.id.bubble_num_right);

		titleView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	public void showLoading() {
		if(progressDialog == null)
			progressDialog = new LoadingDialog(activity); 
		progressDialog.show();
	}

	/**
	 * The false argument only matters when no dialog exists yet; once onCreate has built one, that
	 * dialog is reused as it is.
	 */
	public void showCancelableLoading(){
		if(progressDialog == null)
			progressDialog = new LoadingDialog(activity,false); 
		progressDialog.show();
	}

	public void dismissLoading() {
		if(progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog that is still showing from outliving the activity's
		// window.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

}
