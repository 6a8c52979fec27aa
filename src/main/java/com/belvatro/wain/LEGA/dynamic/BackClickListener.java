/*
 * On a back click, hides the soft keyboard and then finishes PersonalDynamicActivity, so the
 * keyboard does not stay open after the screen closes.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class BackClickListener implements View.OnClickListener {
    final PersonalDynamicActivity activity;

    BackClickListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboardInActivity(activity.activity);
        activity.finish();
    }
}
