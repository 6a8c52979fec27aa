package com.belvatro.wain.LEGA;

import android.view.View;

import com.quararex.dna.utils.KeyboardUtils;

class FragmentActionBarBackListener implements View.OnClickListener {
	final BaseFragmentActivity activity;
	FragmentActionBarBackListener (BaseFragmentActivity acti){
		activity=acti;
	}
	@Override
	public void onClick(View v) {
		KeyboardUtils.hideSoftInput(activity.activity);
		activity.finish();
	}
}
