/*
 * Confirm button of the rename dialog: reads the typed name, hides the keyboard, and sends the
 * name to the server through updateRoomInfo.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;
import com.quararex.dna.utils.StringUtils;

class RenameConfirmClickListener implements DialogInterface.OnClickListener {
    final RoomMembersActivity activity;
    private final EditText editText;

    RenameConfirmClickListener(RoomMembersActivity roomMembersActivity, EditText editText) {
        this.activity = roomMembersActivity;
        this.editText = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        String editName = this.editText.getText().toString();
        KeyboardUtils.hideKeyboard(this.activity.activity, this.editText);

        // An empty name, or one equal to the current roomName, sends nothing; e.g. pressing OK
        // without editing does nothing.
        if (StringUtils.isEmpty(editName) || editName.equals(this.activity.roomName)) {
            return;
        }

        this.activity.updateRoomInfo(this.activity.roomId, editName);
    }
}
