/*
 * Opens PersonalDynamicActivity for the sender of the message captured at bind time, passing the
 * sender's UserId as the "user_id" extra. Because it holds the message, each incoming row gets its
 * own listener.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.view.View;

import com.belvatro.wain.LEGA.chat.model.ChatMessage;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

class IngoingAvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	private final ChatMessage message;

	IngoingAvatarClickListener(ChatMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		new BuilderIntent(adapter.context, PersonalDynamicActivity.class)
				.putExtra("user_id", message.UserId).start();
	}
}
