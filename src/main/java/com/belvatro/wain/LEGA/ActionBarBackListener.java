package com.belvatro.wain.LEGA;

import android.view.View;

import com.quararex.dna.utils.KeyboardUtils;

class ActionBarBackListener implements View.OnClickListener {
	final BaseSherlockActivity activity;
	ActionBarBackListener (BaseSherlockActivity acti){
		activity=acti;
	}
	@Override
	public void onClick(View v) {
		KeyboardUtils.hideSoftInput(activity.activity);
		activity.finish();
	}
}
