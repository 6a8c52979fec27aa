/*
 * Reacts to a successful reply by raising the detail page's reply count; when the comment section
 * is the default one and fewer than ten comments are loaded, it reloads that section from the
 * start. A null comment changes nothing.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.dynamic.adapter.DynamicAdapter;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

class ReplyResultListener implements CommentDialogs.ReplyCallback {

    final DynamicDetailActivity activity;

    ReplyResultListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplySuccess(int targetType, int targetId, BaseComment comment) {
        if (comment != null) {
            activity.article.ReplyCount++;
            if (activity.defaultSection == DynamicAdapter.TYPE_COMMENT) {
                if (activity.comments == null || activity.comments.size() < 10) {
                    // Resetting the last id to 0 makes the next call fetch the first page again,
                    // so the new reply can appear in the short list.
                    activity.setLastId(activity.defaultSection, 0);
                    activity.loadPage(activity.defaultSection, activity.getLastId(activity.defaultSection), true);
                }
            }
        }
    }
}
