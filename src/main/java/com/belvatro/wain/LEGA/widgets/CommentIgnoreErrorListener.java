/*
 * Error callback bound to the comment bar that ignores every failure; onError has an empty body,
 * so nothing is shown or retried.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class CommentIgnoreErrorListener implements ErrorCallback {
  final BottomCommentBar commentBar;

  CommentIgnoreErrorListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onError(VolleyError error) {

  }
}
