/*
 * Handles the popup for a user who is not yet followed: the first item sends a follow request with
 * this object as callback. The result shows the server message, and on ReturnCode 0 raises the
 * friend's FriendStatusCode and redraws the list.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.PopupHelper;
import com.quararex.dna.utils.ToastUtils;

/**
 * 非好友的操作: 关注TA
 */
class AddFriendDialogListener implements PopupHelper.PopupCallback, DynamicActions.ResultCallback {
    final FriendAdapter.FriendClickListener owner;
    private final BaseFriend friend;

    AddFriendDialogListener(FriendAdapter.FriendClickListener owner, BaseFriend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            new DynamicActions().payAttention(owner.adapter.context, friend.UserId, this);
        }
    }

    @Override
    public void onResult(ReturnModel result) {
        if (result != null) {
            ToastUtils.showShort(owner.adapter.context, result.Message);
            if (result.ReturnCode == 0) {
                // Incremented rather than set, e.g. 0 becomes 1, then the adapter redraws rows
                // with the new status.
                friend.FriendStatusCode++;
                owner.adapter.notifyDataSetChanged();
            }
        } else {
            // A null result shows the generic unknown-error text and leaves the friend unchanged.
            ToastUtils.showShort(owner.adapter.context, owner.adapter.context.getString(R.string.unknow_error));
        }
    }
}
