/*
 * On each animation frame, copies the animator's named scale, position, size and alpha values into
 * the SmoothImageView, then redraws it together with the activity window.
 */
package com.quararex.dna.widgets;

import android.app.Activity;

import com.nineoldandroids.animation.ValueAnimator;

class ImageAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final SmoothImageView view;

  ImageAnimatorUpdateListener(SmoothImageView view) {
    this.view = view;
  }

  @Override
  public synchronized void onAnimationUpdate(ValueAnimator animation) {
    // The animator must supply Float values under these names and an Integer under alpha, or these
    // casts fail.
    view.transform.scale = (Float) animation.getAnimatedValue("scale");
    view.transform.rect.left = (Float) animation.getAnimatedValue("left");
    view.transform.rect.top = (Float) animation.getAnimatedValue("top");
    view.transform.rect.width = (Float) animation.getAnimatedValue("width");
    view.transform.rect.height = (Float) animation.getAnimatedValue("height");
    view.alpha = (Integer) animation.getAnimatedValue("alpha");
    // The view's context must be an Activity for the window cast below to succeed.
    view.invalidate();
    ((Activity) view.getContext()).getWindow().getDecorView().invalidate();
  }
}
