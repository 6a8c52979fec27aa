/*
 * Receives the server reply to an unfollow request. A non-null reply's message is toasted, and a
 * ReturnCode of 0 resets the friend to status 0 and redraws the list, so the row shows the state-0
 * icon. A null reply shows the unknow_error string.
 */
package com.belvatro.wain.LEGA.discover.adapter;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class UnfollowResultCallback implements DynamicActions.ResultCallback {

	final ActionChoiceCallback owner;
	private final BaseFriend friend;

	UnfollowResultCallback(
			ActionChoiceCallback actionChoiceCallback, BaseFriend friend) {
		this.owner=actionChoiceCallback;
		this.friend=friend;
	}

	@Override
	public void onResult(ReturnModel result) {
		if (null != result) {
			ToastUtils.showShort(owner.owner.adapter.context,
					result.Message);
			if (0 == result.ReturnCode) {
				// Set to 0 rather than decremented, so after any prior status the next row click
				// offers the one-item follow popup.
				friend.FriendStatusCode = 0;
				owner.owner.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.showShort(
					owner.owner.adapter.context,
					owner.owner.adapter.context
							.getString(R.string.unknow_error));
		}
	}
}
