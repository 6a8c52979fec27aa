/*
 * When an animation ends, resets the view to scale 1 and full opacity through the nineoldandroids
 * ViewHelper. It then passes the view to the callback unless that is null, and finally runs the
 * adapter's own onAnimationEnd.
 */
package com.quararex.dna.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ViewAnimatorListener extends AnimatorListenerAdapter {
    private final View view;
    private final AnimationHelper.AnimationCallback callback;

    ViewAnimatorListener(View view, AnimationHelper.AnimationCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        com.nineoldandroids.view.ViewHelper.setScaleX(view, 1.0F);
        com.nineoldandroids.view.ViewHelper.setScaleY(view, 1.0F);
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 1.0F);
        if (callback != null) {
            callback.onDone(view);
        }
        super.onAnimationEnd(animation);
    }

}
