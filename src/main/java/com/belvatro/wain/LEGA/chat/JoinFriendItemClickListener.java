/*
 * Toggles a friend's selection when its row is tapped, keeping selectedIds and the row's check
 * icon in step.
 */
package com.belvatro.wain.LEGA.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.belvatro.wain.LEGA.R;

class JoinFriendItemClickListener implements AdapterView.OnItemClickListener {
    final JoinFriendActivity activity;

    JoinFriendItemClickListener(JoinFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Boxed so that contains, add and remove work on the value; on a List, remove(int) would
        // remove by position instead.
        Integer index = (int) id;

        ImageView iv = (ImageView) view.findViewById(R.id.check_iv);
        // Rows without a check icon are not toggled.
        if (iv == null) {
            return;
        }

        if (!activity.selectedIds.contains(index)) {
            activity.selectedIds.add(index);
            iv.setImageDrawable(activity.activity.getResources().getDrawable(R.drawable.choose_item_selected));
        } else {
            activity.selectedIds.remove(index);
            iv.setImageDrawable(activity.activity.getResources().getDrawable(R.drawable.choose_item_normal));
        }
    }
}
