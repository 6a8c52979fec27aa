package com.quararex.dna.widgets;

import com.b.a.a_2;

class AnimationEndListener implements a_2.a_3 {
  final SmoothImageView view;
  private final int animationType;

  AnimationEndListener(SmoothImageView view, int animationType) {
    this.view = view;
    this.animationType = animationType;
  }

  @Override
  public void a(a_2 animator) {
  }

  @Override
  public void d(a_2 animator) {
  }

  @Override
  public void c(a_2 animator) {
  }

  @Override
  public void b(a_2 animator) {
    if (animationType == 1) {
      view.state = 0;
    }
    if (view.transformListener != null) {
      view.transformListener.onTransformComplete(animationType);
    }
  }
}
