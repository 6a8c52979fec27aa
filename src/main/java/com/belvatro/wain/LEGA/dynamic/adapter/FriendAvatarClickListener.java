/*
 * Opens the personal dynamic screen for the friend captured at bind time, passing its UserId under
 * the "user_id" extra and starting it from the adapter's context.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.view.View;

import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.quararex.dna.utility.BuilderIntent;

class FriendAvatarClickListener implements View.OnClickListener {

    final FriendAdapter adapter;
    private final BaseFriend friend;

    FriendAvatarClickListener(FriendAdapter adapter, BaseFriend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        new BuilderIntent(adapter.context, PersonalDynamicActivity.class).putExtra("user_id", friend.UserId).start();
    }
}
