/*
 * Opens the copy dialog for the long-pressed outgoing message text. It returns false, so the event
 * is not consumed and other long-press handling can still run.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.quararex.dna.utils.ClipboardUtils;

class OutgoingMessageLongClickListener implements View.OnLongClickListener {
	final ChatMessageAdapter adapter;

	OutgoingMessageLongClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		ClipboardUtils.showCopyDialog((TextView)v);
		return false;
	}
}
