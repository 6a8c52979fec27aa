/*
 * After a reply succeeds, raises ReplyCount by one on an entry of the host adapter's article list
 * and refreshes the list. The articleId argument serves as the list index, and values at or above
 * the list size are ignored.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

class ReplyCountUpdater implements CommentDialogs.ReplyCallback {

    final DynamicArticleAdapter host;

    ReplyCountUpdater(DynamicArticleAdapter host) {
        this.host = host;
    }

    @Override
    public void onReplySuccess(int refType, int articleId, BaseComment comment) {
        //更新回复数
        if (host.articles.size() > articleId) {
            host.articles.get(articleId).ReplyCount++;
            host.notifyDataSetChanged();
        }
    }
}
