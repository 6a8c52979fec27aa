/*
 * Handles the one-item popup shown for a friend with status code 0. Choosing index 0 sends a
 * follow request through DynamicActions, and FollowResultCallback receives the reply. Any other
 * index does nothing.
 */
package com.belvatro.wain.LEGA.discover.adapter;

import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.quararex.dna.utils.PopupHelper;

class AttentionCallback implements PopupHelper.PopupCallback {

	final NearbyFriendAdapter.FriendItemClickListener owner;
	private final BaseFriend friend;

	AttentionCallback(
			NearbyFriendAdapter.FriendItemClickListener friendItemClickListener,
			BaseFriend friend) {
		this.owner=friendItemClickListener;
		this.friend=friend;
	}

	@Override
	public void onItemSelected(int selectedIndex) {
		if (0 == selectedIndex) {
			new DynamicActions().payAttention(owner.adapter.context, friend.UserId,
					new FollowResultCallback(this, friend));
		}
	}
}
