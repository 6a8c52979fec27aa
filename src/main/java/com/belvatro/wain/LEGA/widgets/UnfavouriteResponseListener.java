/*
 * Handles the reply to removing a favourite. A zero return code clears the favourite flag through
 * both the field and the setter, toasts a success string and posts message 2221 when a handler
 * exists; any other code toasts the server message.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class UnfavouriteResponseListener implements Response.Listener<ReturnModel> {
  final BottomCommentBar commentBar;

  UnfavouriteResponseListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onResponse(ReturnModel response) {
    handleUnfavourite(response);
  }

  public void handleUnfavourite(ReturnModel unfavouriteResponse) {
    // A null reply shows the fallback text stored under "toast_message" in the bar's preferences
    // instead.
    if (unfavouriteResponse == null) {
      ToastUtils.showShort(commentBar.activity, commentBar.preferences.getString("toast_message"));
      return;
    }
    if (unfavouriteResponse.ReturnCode == 0) {
      commentBar.isFavorite = false;
      commentBar.setIsFavorite(false);
      ToastUtils.showShort(commentBar.activity,
          commentBar.context.getResources().getString(R.string.cancel_success));

      if (commentBar.handler != null) {
        commentBar.handler.sendEmptyMessage(2221);
      }
    } else {
      ToastUtils.showShort(commentBar.activity, unfavouriteResponse.Message);
    }
  }
}
