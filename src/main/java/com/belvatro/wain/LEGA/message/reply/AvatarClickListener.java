/*
 * Click handler that opens PersonalDynamicActivity for one user, passing that user's UserId as the
 * user_id extra and starting it from the adapter's context.
 */
package com.belvatro.wain.LEGA.message.reply;

import android.view.View;

import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.dynamic.model.UserSimpleInfo;
import com.quararex.dna.utility.BuilderIntent;

class AvatarClickListener implements android.view.View.OnClickListener {
	final AvatarAdapter adapter;

	private final UserSimpleInfo user;

	AvatarClickListener(AvatarAdapter avatarAdapter,
			UserSimpleInfo userInfo) {
		this.adapter = avatarAdapter;
		this.user =  userInfo;
	}

	public void onClick(View view) {
		new BuilderIntent(this.adapter.context,
				PersonalDynamicActivity.class).putExtra("user_id", user.UserId)
				.start();
	}
}
