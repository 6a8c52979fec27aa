/*
 * Opens the share dialog even when the share-config request fails. The controller is built from
 * whatever share URL, title, image and summary the bar already holds.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ShareController;

class ShareErrorFallbackListener implements ErrorCallback {
  final BottomCommentBar commentBar;

  ShareErrorFallbackListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onError(VolleyError error) {
    commentBar.shareController = ShareController.create(1, commentBar.contentId,
        commentBar.shareUrl, null, commentBar.shareTitle, commentBar.shareImagePath, null,
        commentBar.activity, 1, commentBar.shareSummary,
        commentBar.buildShareText(commentBar.shareContent));
    commentBar.shareController.show();
  }
}
