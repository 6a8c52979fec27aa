/*
 * Opens the tapped reply in ReplyListActivity, looking it up by row id rather than position, and
 * forwards the position together with true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {

    final ReplyListActivity activity;

    ReplyItemClickListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Ids below 0 or past the end of replies are ignored, so such rows open nothing.
        if (id >= 0 && id < activity.replies.size()) {
            BaseComment reply = activity.replies.get((int) id);
            activity.openReplyItem(position, true, reply);
        }
    }
}
