/*
 * Reacts to the end of an animation on a SmoothImageView: type 1 resets the view's state to 0, and
 * every type is then passed to the view's transform listener if one is set.
 */
package com.quararex.dna.widgets;

import com.nineoldandroids.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {
  final SmoothImageView view;
  private final int animationType;

  AnimationEndListener(SmoothImageView view, int animationType) {
    this.view = view;
    this.animationType = animationType;
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    if (animationType == 1) {
      view.state = 0;
    }
    if (view.transformListener != null) {
      view.transformListener.onTransformComplete(animationType);
    }
  }
}
