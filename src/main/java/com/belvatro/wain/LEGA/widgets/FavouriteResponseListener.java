/*
 * Handles the reply to a favourite request. A zero return code marks the bar as favourited in both
 * the field and its setter, toasts a success string and posts message 222 when a handler exists;
 * other codes toast the server message.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FavouriteResponseListener implements Response.Listener<ReturnModel> {
  final BottomCommentBar commentBar;

  FavouriteResponseListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onResponse(ReturnModel response) {
    handleFavourite(response);
  }

  public void handleFavourite(ReturnModel favouriteResponse) {
    commentBar.loadingDialog.dismiss();
    // A null reply returns silently, after the dialog has already closed.
    if (favouriteResponse == null) {
      return;
    }
    if (favouriteResponse.ReturnCode == 0) {
      commentBar.isFavorite = true;
      commentBar.setIsFavorite(true);
      ToastUtils.showShort(commentBar.context,
          commentBar.getResources().getString(R.string.favour_success));

      if (commentBar.handler != null) {
        commentBar.handler.sendEmptyMessage(222);
      }
    } else {
      ToastUtils.showShort(commentBar.context, favouriteResponse.Message);
    }
  }
}
