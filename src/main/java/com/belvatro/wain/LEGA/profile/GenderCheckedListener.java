/*
 * Maps the gender radio group to the activity's gender code: the male button gives 1 and every
 * other checked id, including the -1 of a cleared group, gives 2.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.RadioGroup;

import com.belvatro.wain.LEGA.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PersonalSettingActivity activity;

    GenderCheckedListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.male) {
            activity.gender = 1;
        } else {
            activity.gender = 2;
        }
    }
}
