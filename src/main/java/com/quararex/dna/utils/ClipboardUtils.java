/*
 * Long-press helper: a one-item dialog that copies a TextView's text to the system clipboard and
 * confirms with a short toast.
 */
package com.quararex.dna.utils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

public class ClipboardUtils {

	/** Offers to copy the text of the view (long press on a message). */
	public static void showCopyDialog(final TextView textView) {
		final Context context = textView.getContext();
		new AlertDialog.Builder(context)
				.setItems(new String[] { "复制" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ClipboardManager clipboard = (ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						// The clip label is null, and the text is read when the item is tapped,
						// not when the dialog opens.
						clipboard.setPrimaryClip(ClipData.newPlainText(null, textView.getText()));
						ToastUtils.showShort(context, "已复制");
					}
				}).show();
	}
}
