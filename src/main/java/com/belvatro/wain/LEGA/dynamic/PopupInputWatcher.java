/*
 * Toggles a submit view's enabled state as the watched text changes.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 输入框有内容时才能提交
 */
class PopupInputWatcher implements TextWatcher {
    private final TextView submitView;

    PopupInputWatcher(TextView submitView) {
        this.submitView = submitView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means whitespace alone keeps the view disabled: "  " has length 0 after
        // trimming, while " a " has length 1 and enables it.
        submitView.setEnabled(s.toString().trim().length() > 0);
    }
}
