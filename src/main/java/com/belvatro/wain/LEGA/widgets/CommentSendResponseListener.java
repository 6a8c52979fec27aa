/*
 * Handles the server reply after a comment is sent. On a zero return code the input is cleared,
 * the keyboard hidden, a success toast shown and message 111 posted to the bar's handler if one
 * exists; any other code toasts the server's message.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.ReturnModel;
import com.belvatro.wain.LEGA.utils.KeyboardUtils;
import com.quararex.dna.utils.ToastUtils;

class CommentSendResponseListener implements Response.Listener<ReturnModel> {
  final BottomCommentBar commentBar;

  CommentSendResponseListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onResponse(ReturnModel response) {
    handleCommentSent(response);
  }

  public void handleCommentSent(ReturnModel commentResponse) {
    // Dismissed before the null check, so the dialog closes even when no reply model arrived.
    commentBar.loadingDialog.dismiss();
    if (commentResponse == null) {
      return;
    }
    if (commentResponse.ReturnCode == 0) {
      commentBar.commentEdit.setText("");
      KeyboardUtils.hideKeyboardInActivity(commentBar.activity);
      ToastUtils.showShort(commentBar.activity,
          commentBar.getResources().getString(R.string.send_success2));

      if (commentBar.handler != null) {
        commentBar.handler.sendEmptyMessage(111);
      }
    } else {
      ToastUtils.showShort(commentBar.activity, commentResponse.Message);
    }
  }
}
