/*
 * In FriendListActivity's select mode, a click toggles the row's selection. The item id is added
 * to or removed from selectedIds, and the check icon switches between the selected and normal
 * drawables. Outside select mode, or for a row without check_iv, a click does nothing.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.belvatro.wain.LEGA.R;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendListActivity activity;

    FriendItemClickListener(FriendListActivity friendlistactivity) {
        super();
        activity = friendlistactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        l = (int) l;
        if (activity.isSelectMode) {
            ImageView checkView = (ImageView) view.findViewById(R.id.check_iv);
            if (checkView != null) {
                // selectedIds holds Integer values. Passing an Integer object to remove below
                // removes that value rather than the element at that index, so ids and positions
                // cannot be confused.
                if (!activity.selectedIds.contains(Integer.valueOf((int) l))) {
                    activity.selectedIds.add(Integer.valueOf((int) l));
                    checkView.setImageDrawable(activity.activity.getResources().getDrawable(R.drawable.choose_item_selected));
                    return;
                } else {
                    activity.selectedIds.remove(Integer.valueOf((int) l));
                    checkView.setImageDrawable(activity.activity.getResources().getDrawable(R.drawable.choose_item_normal));
                    return;
                }
            }
        }
    }
}
