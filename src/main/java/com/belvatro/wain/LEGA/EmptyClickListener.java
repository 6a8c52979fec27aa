/*
 * Click listener with an empty body; once attached, it makes the view clickable, so taps are
 * consumed without any action.
 */
package com.belvatro.wain.LEGA;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final BaseFragmentBl activity;

	EmptyClickListener(BaseFragmentBl act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {

	}
}
