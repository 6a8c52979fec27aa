/*
 * Toggles edit mode for the member grid from the title bar's right button. It acts only once
 * members are loaded, swaps the label between edit and finish, and refreshes the adapter so delete
 * icons appear or hide.
 */
package com.belvatro.wain.LEGA.chat;

import android.view.View;

import com.belvatro.wain.LEGA.R;

class EditRoomClickListener implements View.OnClickListener {
    final RoomMembersActivity activity;

    EditRoomClickListener(RoomMembersActivity roomMembersActivity) {
        this.activity = roomMembersActivity;
    }

    public void onClick(View arg0) {
        if (this.activity.members.size() > 0) {
            if (this.activity.editMode) {
                this.activity.rightTitle.setText(this.activity.activity.getString(R.string.edit_label));
            } else {
                this.activity.rightTitle.setText(this.activity.activity.getString(R.string.finish_label));
            }
            
            this.activity.editMode = !this.activity.editMode;
            this.activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
