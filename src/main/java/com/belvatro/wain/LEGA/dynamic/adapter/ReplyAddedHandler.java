/*
 * Attaches a successfully posted reply to the comment at the given list position and redraws the
 * list. It shares the adapter's items list, which must hold BaseComment objects.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

import java.util.ArrayList;

class ReplyAddedHandler implements CommentDialogs.ReplyCallback {

  final DynamicAdapter adapter;

  ReplyAddedHandler(DynamicAdapter dynamicAdapter) {

    adapter = dynamicAdapter;
  }

  @Override
  public void onReplySuccess(int tag, int position, BaseComment comment) {

    // A null reply, or a position past the end of the list, leaves everything unchanged.
    if (comment != null && adapter.items.size() > position) {
      BaseComment source = (BaseComment) adapter.items.get(position);
      if (source != null) {
        if (source.Replies == null) {
          source.Replies = new ArrayList<>();
        }
        // Only the first two replies are kept for preview
        if (source.ReplyCount < 2) {
          source.Replies.add(comment);
        }
        // The count rises for every reply, even one not kept. A third reply leaves Replies at two
        // items and ReplyCount at 3.
        source.ReplyCount++;
        adapter.notifyDataSetChanged();
      }
    }
  }
}
