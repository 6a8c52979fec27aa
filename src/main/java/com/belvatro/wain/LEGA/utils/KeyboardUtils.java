/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager. It targets
 * either the given EditText's window token or the current activity's focused view.
 */
package com.belvatro.wain.LEGA.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	public static void hideKeyboard(Context ctx, EditText editText) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showKeyboard(Context ctx, EditText editText) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	public static void toggleKeyboard(Context ctx, EditText editText) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Does nothing for a non-Activity context or when no view has focus; any exception is printed
	 * and swallowed.
	 */
	public static void hideKeyboardInActivity(Context context) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (context instanceof Activity) {
				if (((Activity) context).getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
