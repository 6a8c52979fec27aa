package com.belvatro.wain.LEGA.widgets.verticalviewpager;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out curve used to smooth the finish scrolling action.
 */
class ScrollInterpolator implements Interpolator {
	public ScrollInterpolator() {
	}

	@Override
	public float getInterpolation(float t) {
		// Shifting t by one gives f(0)=0 and f(1)=1; at t=0.5 the result is about 0.97.
		t -= 1.0f;
		return t * t * t * t * t + 1.f;
	}
}
