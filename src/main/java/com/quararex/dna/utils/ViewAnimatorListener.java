package com.quararex.dna.utils;

import android.view.View;

class ViewAnimatorListener extends com.b.a.c {
    private final View view;
    private final AnimationHelper.AnimationCallback callback;

    ViewAnimatorListener(View view, AnimationHelper.AnimationCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        com.b.c.a_2.g(view, 1.0F);
        com.b.c.a_2.h(view, 1.0F);
        com.b.c.a_2.a(view, 1.0F);
        if (callback != null) {
            callback.onDone(view);
        }
        super.b(animation);
    }

}
