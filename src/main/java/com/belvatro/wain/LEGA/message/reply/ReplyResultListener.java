/*
 * Receives the reply popup's result for the adapter; the success callback is empty, so a posted
 * reply leaves the list unchanged here.
 */
package com.belvatro.wain.LEGA.message.reply;

import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

class ReplyResultListener implements CommentDialogs.ReplyCallback{

	final ReplyListAdapter adapter;
	ReplyResultListener(ReplyListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onReplySuccess(int itemViewType, int position,BaseComment comment) {
		
	}
	
}
