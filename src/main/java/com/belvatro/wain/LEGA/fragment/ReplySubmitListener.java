package com.belvatro.wain.LEGA.fragment;

import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

/**
 * 评论成功后更新回复数
 */
class ReplySubmitListener implements CommentDialogs.ReplyCallback {
	final DynamicArticleAdapter adapter;

	ReplySubmitListener(DynamicArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReplySuccess(int type, int position, BaseComment comment) {
		if (adapter.articles.size() > position) {
			adapter.articles.get(position).ReplyCount++;
			adapter.notifyDataSetChanged();
		}
	}
}
