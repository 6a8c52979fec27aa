/*
 * Watches the chat input box, capping its text at 140 characters with a toast and enabling the
 * send button only when the trimmed text is not empty.
 */
package com.belvatro.wain.LEGA.chat;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.quararex.dna.utils.ToastUtils;

/**
 * DNA输入文字监控<br>
 * 限制字数
 *
 */
class InputLengthWatcher implements TextWatcher {
    final ChatMainActivity activity;

    InputLengthWatcher(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable msgEditable = activity.messageInput.getText();
        final int maxLength = 140;

        int editStart = msgEditable.length();
        // Example: pasting up to 145 characters keeps the first 140; setText fires this watcher
        // again, but 140 is not over the cap, so it stops there.
        if (editStart > maxLength) {
            ToastUtils.showShort(activity.activity, String.format("输入内容不能超过%s个字", maxLength));
            int pst = Selection.getSelectionEnd(msgEditable);
            String content = msgEditable.toString().substring(0, maxLength);
            activity.messageInput.setText(content);

            // setText replaces the text, so it is read again and the old caret end is clamped,
            // e.g. 145 becomes 140.
            msgEditable = activity.messageInput.getText();
            Selection.setSelection(msgEditable, pst > msgEditable.length() ? msgEditable.length() : pst);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input such as "   " trims to empty and disables sending.
        if (s.toString().trim().length() > 0) {
            activity.sendTextButton.setEnabled(true);
        } else {
            activity.sendTextButton.setEnabled(false);
        }

    }
}
