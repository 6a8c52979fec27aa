/*
 * After a reply is posted on the detail screen, raises the article's reply count. When the
 * comments section is shown with fewer than ten comments loaded, it also reloads that section from
 * the start.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.dynamic.adapter.DynamicAdapter;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

class CommentAddedListener implements CommentDialogs.ReplyCallback {

    final DynamicDetailArticleListener listener;

    CommentAddedListener(DynamicDetailArticleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReplySuccess(int targetType, int targetId, BaseComment comment) {
        if (comment != null) {
            // The count is raised for any non-null comment, whichever section is showing.
            listener.activity.article.ReplyCount++;

            if (listener.activity.defaultSection == DynamicAdapter.TYPE_COMMENT) {
                // For example, with 4 comments loaded the section reloads, while with 12 loaded it
                // does not.
                if (listener.activity.comments == null
                    || listener.activity.comments.size() < 10) {
                    // The last id is set to 0, the same value the article listener uses for a
                    // section's first load, so loadPage fetches from the start.
                    listener.activity.setLastId(listener.activity.defaultSection, 0);
                    listener.activity.loadPage(listener.activity.defaultSection,
                        listener.activity.getLastId(listener.activity.defaultSection),
                        true);
                }
            }
        }
    }

}
