/*
 * Handles the reply to withdrawing support. A zero return code clears the support flag, toasts the
 * server message, updates the bar through setIsSuppport and posts message 3331 to the bar's
 * handler. Other codes only toast the message.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class UnsupportResponseListener implements Response.Listener<ReturnModel> {
  final BottomCommentBar commentBar;

  UnsupportResponseListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onResponse(ReturnModel response) {
    handleUnsupport(response);
  }

  public void handleUnsupport(ReturnModel unsuportResponse) {
    // A null reply falls back to the preferences text stored under "toast_message".
    if (unsuportResponse == null) {
      ToastUtils.showShort(commentBar.activity, commentBar.preferences.getString("toast_message"));
      return;
    }

    if (unsuportResponse.ReturnCode == 0) {
      commentBar.isSupport = false;
      ToastUtils.showShort(commentBar.activity, unsuportResponse.Message);
      commentBar.setIsSuppport(false);
      commentBar.handler.sendEmptyMessage(3331);
    } else {
      ToastUtils.showShort(commentBar.activity, unsuportResponse.Message);
    }
  }
}
