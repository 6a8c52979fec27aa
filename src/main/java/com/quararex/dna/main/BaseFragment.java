/*
 * Base for the app's support fragments. onCreate stores the host activity, the preference helper
 * and a loading dialog built on that activity. It also records the class name in a static pageName
 * shared by all fragments. onResume and onPause report page start and end to MobclickAgent.
 */
package com.quararex.dna.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ViewHelper;
import com.quararex.dna.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

	public static String pageName = BaseFragment.class.getName();
	protected ViewHelper utilHelper;
	public PreferenceHelper appConfig;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public LoadingDialog loadingDialog;
	public Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs after the fragment is attached, so getActivity returns the host here.
		activity = getActivity();
		appConfig = PreferenceHelper.getInstance(activity);
		loadingDialog = new LoadingDialog(activity);
		pageName = getClass().getName();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}
}
