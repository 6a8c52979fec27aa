/*
 * Confirms the friend selection in FriendListActivity. For fromType 1, it builds one "@UserName "
 * entry per selected index and returns the string as the "at" extra with RESULT_OK before
 * finishing. For fromType 7 it finishes without setting a result. Any other fromType does nothing.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quararex.dna.utils.ToastUtils;

class FriendSelectConfirmListener implements View.OnClickListener {
    final FriendListActivity activity;

    FriendSelectConfirmListener(FriendListActivity friendlistactivity) {
        super();
        activity = friendlistactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fromType == 1) {
            activity.unusedText = "";
            int i;
            // With no friends loaded, the empty string is still returned.
            if (activity.friends.size() != 0) {
                // Entries follow selection order and each ends with a space. For example,
                // selectedIds [2, 0], where friend 2 is named x and friend 0 is named y, gives "@x
                // @y ".
                for (int j = 0; j < activity.selectedIds.size(); j++) {
                    i = activity.selectedIds.get(j).intValue();
                    activity.unusedText =
                                    (new StringBuilder(String.valueOf(activity.unusedText))).append("@").append(activity.friends.get(i).UserName).append(" ")
                                                    .toString();
                }

            }
            ToastUtils.log(FriendListActivity.TAG, (new StringBuilder("atString =")).append(activity.unusedText).toString());
            Intent intent = new Intent();
            intent.putExtra("at", activity.unusedText);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        else if (activity.fromType == 7) {
            activity.finish();
        }
    }
}
