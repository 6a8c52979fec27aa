/*
 * On click, opens the profile's HeadImage in the activity's zoom view; userInfo must already be
 * loaded, since it is read directly.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

class HeadImageClickListener implements View.OnClickListener {
    final PersonalDynamicActivity activity;

    HeadImageClickListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onClick(View view) {
        activity.openImageZoom(activity.userInfo.HeadImage);
    }
}
