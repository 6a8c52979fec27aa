/*
 * Click handler for the action bar's left icon: it hides the soft keyboard in the owning activity,
 * then finishes that activity.
 */
package com.belvatro.wain.LEGA;

import android.view.View;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class ActionBarBackListener implements View.OnClickListener {
	final BaseSherlockActivity activity;
	ActionBarBackListener (BaseSherlockActivity acti){
		activity=acti;
	}
	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboardInActivity(activity.activity);
		activity.finish();
	}
}
