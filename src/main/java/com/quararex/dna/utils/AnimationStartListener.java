/*
 * Makes a view visible the moment an animation on it starts, so a hidden view can animate into
 * sight; repeat and end need no action.
 */
package com.quararex.dna.utils;

import android.view.View;
import android.view.animation.Animation;

class AnimationStartListener implements Animation.AnimationListener {
	private final View view;

	AnimationStartListener(final View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}
}
