/*
 * Shows the warning text from the bar's length-limited text watcher as a short toast, using the
 * bar's context.
 */
package com.belvatro.wain.LEGA.widgets;

import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.quararex.dna.utils.ToastUtils;

class CommentToastListener implements MaxLengthTextWatcher.WarningListener {
  final BottomCommentBar commentBar;

  CommentToastListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onWarning(String msg) {
    ToastUtils.showShort(commentBar.context, msg);
  }
}
