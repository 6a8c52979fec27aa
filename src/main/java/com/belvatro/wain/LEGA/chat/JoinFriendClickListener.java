/*
 * Click handler that calls submit on JoinFriendActivity for every click on its view.
 */
package com.belvatro.wain.LEGA.chat;

import android.view.View;

class JoinFriendClickListener implements View.OnClickListener {
    final JoinFriendActivity activity;

    JoinFriendClickListener(JoinFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
