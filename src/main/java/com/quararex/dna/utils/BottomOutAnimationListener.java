/*
 * Animation listener that hides the view it was built with when the animation ends, then dismisses
 * the popup through PopupHelper. Start and repeat do nothing.
 */
package com.quararex.dna.utils;

import android.view.View;
import android.view.animation.Animation;

// the content has slid out: close the popup
class BottomOutAnimationListener implements Animation.AnimationListener {
	private final View view;

	BottomOutAnimationListener(final View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
		PopupHelper.dismiss();
	}
}
