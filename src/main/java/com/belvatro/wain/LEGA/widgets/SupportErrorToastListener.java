/*
 * Shows a failed support request as a toast built from the error's toString, which includes the
 * error class name as well as its message.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class SupportErrorToastListener implements ErrorCallback {
  final BottomCommentBar commentBar;

  SupportErrorToastListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onError(VolleyError error) {
    ToastUtils.showShort(commentBar.activity, error.toString());
  }
}
