package com.belvatro.wain.LEGA;

import android.view.View;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

/**
 * Back handler for the fragment base activity's action bar icon: it hides the soft keyboard, then
 * finishes that activity.
 */
class FragmentActionBarBackListener implements View.OnClickListener {
	final BaseFragmentActivity activity;
	FragmentActionBarBackListener (BaseFragmentActivity acti){
		activity=acti;
	}
	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboardInActivity(activity.activity);
		activity.finish();
	}
}
