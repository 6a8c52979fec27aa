package com.quararex.dna.widgets;

import android.app.Activity;

import com.b.a.af;

class ImageAnimatorUpdateListener implements af.b {
  final SmoothImageView view;

  ImageAnimatorUpdateListener(SmoothImageView view) {
    this.view = view;
  }

  @Override
  public synchronized void a(af animation) {
    view.transform.scale = (Float) animation.b("scale");
    view.transform.rect.left = (Float) animation.b("left");
    view.transform.rect.top = (Float) animation.b("top");
    view.transform.rect.width = (Float) animation.b("width");
    view.transform.rect.height = (Float) animation.b("height");
    view.alpha = (Integer) animation.b("alpha");
    view.invalidate();
    ((Activity) view.getContext()).getWindow().getDecorView().invalidate();
  }
}
