/*
 * Handles a tap on an avatar in the nearby-friend list by opening the personal dynamic screen,
 * passing the friend's UserId under the "user_id" extra.
 */
package com.belvatro.wain.LEGA.discover.adapter;

import android.view.View;

import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.quararex.dna.utility.BuilderIntent;

class FriendProfileClickListener implements View.OnClickListener {

	/**
	 * Only its context is read here, to build the intent.
	 */
	final NearbyFriendAdapter owner;
	private final BaseFriend friend;

	FriendProfileClickListener(NearbyFriendAdapter nearbyFriendAdapter,
			BaseFriend friend) {
		this.owner = nearbyFriendAdapter;
		this.friend=friend;
	}

	@Override
	public void onClick(View v) {
		new BuilderIntent(owner.context,PersonalDynamicActivity.class).putExtra("user_id", friend.UserId).start();
	}
}
