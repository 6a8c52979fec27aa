/*
 * Cancel button of the rename dialog: it only hides the soft keyboard that showRenameDialog forced
 * open for the given EditText, and leaves the room name unchanged.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class RenameCancelClickListener implements DialogInterface.OnClickListener {
    final RoomMembersActivity activity;
    private final EditText editText;

    RenameCancelClickListener(RoomMembersActivity roomMembersActivity, EditText editText) {
        this.activity = roomMembersActivity;
        this.editText = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(this.activity.activity, this.editText);
    }
}
