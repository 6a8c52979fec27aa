/*
 * Reply callback that PraiseAdapter can pass to CommentDialogs.showReplyPopup; it holds the
 * adapter, but onReplySuccess has an empty body, so a reported reply changes nothing.
 */
package com.belvatro.wain.LEGA.message.reply;

import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

class PraiseCommentCallback implements CommentDialogs.ReplyCallback
{
  final PraiseAdapter adapter;

  PraiseCommentCallback(PraiseAdapter praiseAdapter)
  {
    this.adapter = praiseAdapter;
  }

  public void onReplySuccess(int dynamicId, int parentId, BaseComment comment)
  {
  }
}
