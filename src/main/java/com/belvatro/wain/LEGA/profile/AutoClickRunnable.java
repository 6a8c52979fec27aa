/*
 * Replays a tap on one of the PersonalSettingActivity's profile fields so its editor opens without
 * the user tapping it, chosen by the activity's defaultEditMode.
 */
package com.belvatro.wain.LEGA.profile;

class AutoClickRunnable implements Runnable {
    final PersonalSettingActivity activity;

    AutoClickRunnable(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception from a click handler is caught and printed, so a failed auto-open does not
        // stop the screen.
        try {
            // Opens the editor of the field requested on entry
            switch (activity.defaultEditMode) {
                // Values 1 to 6 map to avatar, nickname, province, city, birthday and sex in that
                // order; any other value clicks nothing.
                case 1:
                    activity.avatarView.performClick();
                    break;
                case 2:
                    activity.nickNameEdit.performClick();
                    break;
                case 3:
                    activity.provinceText.performClick();
                    break;
                case 4:
                    activity.cityText.performClick();
                    break;
                case 5:
                    activity.birthdayText.performClick();
                    break;
                case 6:
                    activity.sexText.performClick();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
