/*
 * Closes the hosting activity once a slide-out animation finishes; the start and repeat callbacks
 * do nothing.
 */
package com.belvatro.wain.LEGA;

import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {
    /**
     * The layout's context must be a BaseActivity3, because the end callback casts it to one in
     * order to call closeActivity.
     */
    final BaseActivity3.SlidingLayout slidingLayout;

    SlideOutAnimationListener(BaseActivity3.SlidingLayout slidingLayout) {
        this.slidingLayout = slidingLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    // 内容滑出屏幕后关闭页面
    @Override
    public void onAnimationEnd(Animation animation) {
        ((BaseActivity3) slidingLayout.getContext()).closeActivity();
    }
}
