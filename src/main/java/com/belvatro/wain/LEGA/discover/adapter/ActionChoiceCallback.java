/*
 * Handles the choice made in the popup shown for a friend whose status is not 0. Index 0 opens the
 * chat screen with the friend's UserId under "user_id". Index 1 asks DynamicActions to cancel
 * attention and passes the reply to an UnfollowResultCallback that is chained back to this object.
 */
package com.belvatro.wain.LEGA.discover.adapter;

import com.belvatro.wain.LEGA.chat.ChatMainActivity;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.PopupHelper;

class ActionChoiceCallback implements
			PopupHelper.PopupCallback {

	/**
	 * Not private, so UnfollowResultCallback can reach the adapter's context through
	 * owner.adapter.
	 */
	final NearbyFriendAdapter.FriendItemClickListener owner;
	private final BaseFriend friend;

	ActionChoiceCallback(NearbyFriendAdapter.FriendItemClickListener friendItemClickListener,
			BaseFriend friend) {
		this.owner=friendItemClickListener;
		this.friend=friend;
	}

	@Override
	public void onItemSelected(int selectedIndex) {
		if (0 == selectedIndex) {
			// 私信TA
			new BuilderIntent(
					owner.adapter.context,
					ChatMainActivity.class)
					.putExtra("user_id", friend.UserId)
					.start();
		} else if (1 == selectedIndex) {
			// 取消关注
			new DynamicActions()
					.cancelAttention(
							owner.adapter.context,
							friend.UserId,
							new UnfollowResultCallback(this, friend));
		}
	}
}
