/*
 * Starts the prize draw on its fragment once the shake animation ends; the other animation
 * callbacks are empty.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {

	ShakeAnimationListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 摇动动画结束后抽卡
		fragment.drawPrize();
	}

	final ShakeFragment fragment;

}
