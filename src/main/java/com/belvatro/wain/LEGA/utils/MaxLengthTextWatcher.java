/*
 * Enforces a character limit on an EditText. After each change, if the text is longer than
 * maxLength, it warns the listener, cuts the text to the limit, and restores the cursor where it
 * was or at the new end.
 */
package com.belvatro.wain.LEGA.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthTextWatcher implements TextWatcher {
	public static interface WarningListener {
		public void onWarning(String msg);
	}

	private int maxLength = 0;
	private EditText editText = null;
	private WarningListener listener;

	public MaxLengthTextWatcher(int maxLength, EditText editText, WarningListener listener) {
		super();
		this.maxLength = maxLength;
		this.editText = editText;
		this.listener = listener;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * The setText below fires onTextChanged again, but the text is then exactly maxLength long, so
	 * the check fails and the nesting stops. Example: with max 10, a paste reaching 13 characters
	 * with the cursor at 13 leaves the first 10 characters and the cursor at 10.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = editText.getText();
		int len = editable.length();

		if (len > maxLength) {
			if (listener != null)
				listener.onWarning(String.format("输入内容不能超过%s个字", maxLength));
			// Read before setText, which resets the selection.
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, maxLength);
			editText.setText(newStr);
			editable = editText.getText();
			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);

		}
	}

	public void afterTextChanged(Editable s) {
	}

}
