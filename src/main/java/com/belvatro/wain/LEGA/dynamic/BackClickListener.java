package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.quararex.dna.utils.KeyboardUtils;

class BackClickListener implements View.OnClickListener {
    final PersonalDynamicActivity activity;

    BackClickListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(activity.context);
        activity.finish();
    }
}
