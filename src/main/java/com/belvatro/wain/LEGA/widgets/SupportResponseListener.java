/*
 * Handles the reply to a support request. A zero return code marks the bar as supported and posts
 * message 333 when a handler exists. The server message is toasted for every non-null reply,
 * success or not.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class SupportResponseListener implements Response.Listener<ReturnModel> {
  final BottomCommentBar commentBar;

  SupportResponseListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onResponse(ReturnModel response) {
    handleSupport(response);
  }

  public void handleSupport(ReturnModel supportResponse) {
    if (supportResponse != null) {
      if (supportResponse.ReturnCode == 0) {
        commentBar.isSupport = true;
        commentBar.setIsSuppport(true);

        if (commentBar.handler != null) {
          commentBar.handler.sendEmptyMessage(333);
        }
      }

      ToastUtils.showShort(commentBar.activity, supportResponse.Message);
    }
  }
}
