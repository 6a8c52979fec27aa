/*
 * Opens PersonalDynamicActivity for the current user, reading the adapter's currentUserId when
 * clicked and passing it as the "user_id" extra.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.view.View;

import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

class OutgoingAvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;

	OutgoingAvatarClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		new BuilderIntent(adapter.context, PersonalDynamicActivity.class)
				.putExtra("user_id", adapter.currentUserId).start();
	}
}
