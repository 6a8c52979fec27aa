/*
 * Receives the server reply to a follow request. A non-null reply's message is toasted, and a
 * ReturnCode of 0 increments the friend's FriendStatusCode and redraws the list. A null reply
 * shows the unknow_error string instead.
 */
package com.belvatro.wain.LEGA.discover.adapter;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FollowResultCallback  implements DynamicActions.ResultCallback {

			final AttentionCallback owner;
			private final BaseFriend friend;

			FollowResultCallback(AttentionCallback attentionCallback,
					BaseFriend friend) {
				this.owner=attentionCallback;
				this.friend=friend;
			}

			@Override
			public void onResult(ReturnModel result) {
				if (null != result) {
					ToastUtils.showShort(owner.owner.adapter.context,
							result.Message);
					if (0 == result.ReturnCode) {
						// When reached through AttentionCallback, the code was 0 and becomes 1, so
						// getView draws the state-1 icon and the next row click offers the
						// two-item popup.
						friend.FriendStatusCode++;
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
